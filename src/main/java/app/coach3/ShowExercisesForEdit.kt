/*
 * A WorkoutState carrying the workout model whose exercises are shown for editing.
 */
package app.coach3

import app.coach.model.CoachWorkoutUiModel

data class ShowExercisesForEdit(val coachWorkoutUiModel: CoachWorkoutUiModel) : WorkoutState()
