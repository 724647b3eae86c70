/*
 * Implements the same CasHelper operations with AtomicReferenceFieldUpdater instances supplied by
 * the caller, one per field: thread and next on QueueNode, and node, state and value on Task. Each
 * cas method retries compareAndSet while the field still holds the expected reference. setNext and
 * setThread use lazySet for ordered writes without a full fence.
 */
package app.queue;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import result.CasHelper;

public final class UpdaterCasHelper extends CasHelper {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    /**
     * All updaters share one raw type, so a caller that swaps arguments still compiles but would
     * update the wrong field; the order is thread, next, node, state, value.
     */
    public UpdaterCasHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater nodeUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        super(0);
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.nodeUpdater = nodeUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final boolean casNode(Task task, QueueNode expected, QueueNode update) {
        // A failed compareAndSet is retried as long as get still shows the expected reference, so
        // false is returned only after the field was seen holding another value.
        do {
            if (this.nodeUpdater.compareAndSet(task, expected, update)) {
                return true;
            }
        } while (this.nodeUpdater.get(task) == expected);
        return false;
    }

    @Override
    public final boolean casState(Task task, NodeState expected) {
        do {
            // As in SyncCasHelper, a successful state swap always installs NodeState.EMPTY.
            if (this.stateUpdater.compareAndSet(task, expected, NodeState.EMPTY)) {
                return true;
            }
        } while (this.stateUpdater.get(task) == expected);
        return false;
    }

    @Override
    public final boolean casValue(Task task, Object expected, Object update) {
        do {
            if (this.valueUpdater.compareAndSet(task, expected, update)) {
                return true;
            }
        } while (this.valueUpdater.get(task) == expected);
        return false;
    }

    @Override
    public final void setNext(QueueNode node, QueueNode next) {
        // lazySet is not reordered with earlier writes but may reach other threads later than a
        // volatile write would.
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(QueueNode node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }
}
