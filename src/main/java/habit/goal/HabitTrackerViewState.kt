package habit.goal

/** What the habit tracker screens show: loading, the day's tasks, the picked date, or a failure. */
sealed class HabitTrackerViewState

/** The day is being loaded or saved. */
object LoadingState : HabitTrackerViewState()
