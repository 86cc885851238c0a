/*
 * View state carrying an error, treated as fatal unless the caller says otherwise.
 */
package habit.goal

data class Failure(
    val throwable: Throwable,
    val fatal: Boolean = true
) : HabitTrackerViewState()
