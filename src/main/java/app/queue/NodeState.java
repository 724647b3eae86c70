package app.queue;

/**
 * A Task state; the cas helpers compare states by reference.
 */
public final class NodeState {
    public static final NodeState EMPTY = new NodeState();
}
