/*
 * Implements the CasHelper compare-and-set operations on Task and QueueNode fields by locking the
 * Task instead of using atomic updaters. Each cas method holds the task's monitor, compares the
 * field by reference and writes only on a match, returning whether it wrote. setNext and setThread
 * are plain volatile writes with no lock.
 */
package app.queue;

import result.CasHelper;

public final class SyncCasHelper extends CasHelper {
    public SyncCasHelper() {
        super(0);
    }

    @Override
    public final boolean casNode(Task task, QueueNode expected, QueueNode update) {
        synchronized (task) {
            if (task.node != expected) {
                return false;
            }
            task.node = update;
            return true;
        }
    }

    @Override
    public final boolean casState(Task task, NodeState expected) {
        // casState has no update argument: a matching state is always replaced by NodeState.EMPTY.
        NodeState empty = NodeState.EMPTY;
        synchronized (task) {
            if (task.state != expected) {
                return false;
            }
            task.state = empty;
            return true;
        }
    }

    @Override
    public final boolean casValue(Task task, Object expected, Object update) {
        synchronized (task) {
            if (task.value != expected) {
                return false;
            }
            task.value = update;
            return true;
        }
    }

    @Override
    public final void setNext(QueueNode node, QueueNode next) {
        node.next = next;
    }

    @Override
    public final void setThread(QueueNode node, Thread thread) {
        node.thread = thread;
    }
}
