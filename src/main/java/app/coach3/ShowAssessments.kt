/*
 * A WorkoutState carrying the coach assessments model for display.
 */
package app.coach3

import app.coach.model.CoachAssessmentUiModel

data class ShowAssessments(val assessments: CoachAssessmentUiModel) : WorkoutState()
