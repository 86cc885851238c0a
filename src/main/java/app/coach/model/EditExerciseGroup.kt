package app.coach.model

import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel

/**
 * One row of the coach's exercise list: a single exercise or circuit (CoachEditExerciseWrapper),
 * a superset of linked exercises (CircuitItem) or a habit's task (CompactExerciseGroup).
 */
sealed class EditExerciseGroup

/** Exercises linked one to the next, the last one unlinked; also called a superset group. */
class CircuitItem(val exercises: MutableList<CoachEditExerciseOrCircuitUiModel>) : EditExerciseGroup()

/** A habit's task: a name and its instructions, no label or indicator. */
class CompactExerciseGroup(val editExerciseUiModel: CoachEditExerciseOrCircuitUiModel) : EditExerciseGroup()
