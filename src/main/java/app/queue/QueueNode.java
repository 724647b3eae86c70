package app.queue;

public final class QueueNode {
    /**
     * Shared node that is never bound to a thread.
     */
    public static final QueueNode SENTINEL = new QueueNode(0);

    public volatile Thread thread;

    public volatile QueueNode next;

    /**
     * Records the constructing thread through the helper Task uses.
     */
    public QueueNode() {
        Task.helper.setThread(this, Thread.currentThread());
    }

    // Builds a node that is not bound to any thread
    public QueueNode(int ignored) {
    }
}
