/*
 * Singleton row in the exercise history list that carries no data.
 */
package app.workouts;

public final class EndMarker extends ExerciseHistoryRow {
    public static final EndMarker INSTANCE = new EndMarker();
}
