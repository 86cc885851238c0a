package app.workouts2

import date.selection.DateSelection

/**
 * Workout UI state that carries a changed date selection to observers.
 */
data class DateSelectionUpdate(
    val dateSelection: DateSelection
) : WorkoutUiState()
