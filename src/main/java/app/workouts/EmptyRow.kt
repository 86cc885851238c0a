package app.workouts

/** The only row of an exercise history with no workouts or workout items. */
object EmptyRow : ExerciseHistoryRow()
