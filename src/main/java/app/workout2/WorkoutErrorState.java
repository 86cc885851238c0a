/*
 * Row that wraps one WorkoutDetails object passed to its constructor.
 */
package app.workout2;

import workout.WorkoutDetails;

public final class WorkoutErrorState extends WorkoutDetailRow {
    public final WorkoutDetails details;

    public WorkoutErrorState(WorkoutDetails workoutDetails) {
        details = workoutDetails;
    }
}
