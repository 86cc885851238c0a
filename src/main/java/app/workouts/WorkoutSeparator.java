/*
 * Singleton row that WorkoutListBuilder adds after each workout item's rows.
 */
package app.workouts;

public final class WorkoutSeparator extends ExerciseHistoryRow {
    public static final WorkoutSeparator INSTANCE = new WorkoutSeparator();
}
