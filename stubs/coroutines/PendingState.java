// Stand-in for kotlinx.coroutines' not-yet-completed continuation state.
package coroutines;

public final class PendingState {
}
