/*
 * State carrying freshly loaded or saved habit sections for display.
 */
package habit.goal

import app.habit.model.HabitSections

data class HabitTrackingDataUpdated(
    val habitTrackingDataUiModel: HabitSections
) : HabitTrackerViewState()
