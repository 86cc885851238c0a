/*
 * Singleton view state for loading that carries no data.
 */
package app.workouts;

public final class LoadingState extends ViewState {
    public static final LoadingState INSTANCE = new LoadingState();
}
