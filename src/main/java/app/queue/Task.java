package app.queue;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import result.CasHelper;

/**
 * The fields the cas helpers update. The shared helper uses field updaters, or locks when the
 * updaters cannot be made.
 */
public final class Task {
    public static final CasHelper helper;

    public volatile QueueNode node;

    public volatile NodeState state;

    public volatile Object value;

    static {
        CasHelper casHelper;
        try {
            casHelper = new UpdaterCasHelper(AtomicReferenceFieldUpdater.newUpdater(QueueNode.class, Thread.class, "thread"), AtomicReferenceFieldUpdater.newUpdater(QueueNode.class, QueueNode.class, "next"), AtomicReferenceFieldUpdater.newUpdater(Task.class, QueueNode.class, "node"), AtomicReferenceFieldUpdater.newUpdater(Task.class, NodeState.class, "state"), AtomicReferenceFieldUpdater.newUpdater(Task.class, Object.class, "value"));
        } catch (Throwable error) {
            casHelper = new SyncCasHelper();
        }
        helper = casHelper;
    }
}
