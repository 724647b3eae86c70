// Stand-in for kotlinx.coroutines' cancellable continuation; only stateUpdater and resumeWith,
// which stores the result in place of the pending state.
package coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ContinuationImpl {
    public static final AtomicReferenceFieldUpdater<ContinuationImpl, Object> stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ContinuationImpl.class, Object.class, "state");

    public volatile Object state = new PendingState();

    public void resumeWith(Object result) {
        Object current = state;
        if (!(current instanceof PendingState) || !stateUpdater.compareAndSet(this, current, result)) {
            throw new IllegalStateException("Already resumed");
        }
    }
}
