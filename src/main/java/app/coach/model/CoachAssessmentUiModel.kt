/*
 * Carries an assessment's name as a single-field immutable value.
 */
package app.coach.model

data class CoachAssessmentUiModel(
    val assessmentName: String
)
