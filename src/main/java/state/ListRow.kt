package state

/** A row of the workout list: a workout (WorkoutItem2) or the loading row (LoadingState). */
abstract class ListRow
