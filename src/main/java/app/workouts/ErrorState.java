/*
 * View state carrying the Throwable behind a failure.
 */
package app.workouts;

public final class ErrorState extends ViewState {
    public final Throwable cause;

    public ErrorState(Throwable th) {
        this.cause = th;
    }
}
