package app.coach.editworkout

import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.ui.coach.editworkout.CoachExerciseListFragment

/** The delete dialog's confirmation for a whole superset at position: each of its exercises goes. */
class ExerciseDeleteConfirmListener(
    private val fragment: CoachExerciseListFragment,
    private val exercises: List<CoachEditExerciseOrCircuitUiModel>,
    private val position: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        fragment.workoutViewModel.reorderItems(position, exercises.mapNotNull { it.workoutItemId })
    }
}
