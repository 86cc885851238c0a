/*
 * Wraps a CoachEditExerciseOrCircuitUiModel as an EditExerciseGroup subtype.
 */
package app.coach.model

import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel

class CoachEditExerciseWrapper(
    val editExerciseUiModel: CoachEditExerciseOrCircuitUiModel
) : EditExerciseGroup()
