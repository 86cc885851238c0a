/*
 * State telling observers the selected date, already formatted as text.
 */
package habit.goal

data class HabitTrackerDateUpdated(
    val updatedDate: String
) : HabitTrackerViewState()
