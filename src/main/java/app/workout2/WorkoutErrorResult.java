/*
 * View state that carries a failure and whether it may be retried.
 */
package app.workout2;

public final class WorkoutErrorResult extends WorkoutDetailViewState {
    public final Throwable error;
    public final boolean retryable;

    public WorkoutErrorResult(Throwable error, boolean retryable) {
        this.retryable = retryable;
        this.error = error;
    }
}
