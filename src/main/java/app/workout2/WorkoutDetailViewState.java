/*
 * Abstract base with no members, extended by LoadingState and WorkoutErrorResult.
 */
package app.workout2;

public abstract class WorkoutDetailViewState {
}
