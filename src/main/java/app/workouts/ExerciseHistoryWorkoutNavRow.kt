package app.workouts

/**
 * Row that opens the workout the history entry belongs to.
 */
data class ExerciseHistoryWorkoutNavRow(val workoutId: Long) : ExerciseHistoryRow()
