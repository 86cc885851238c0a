package app.coach.editworkout

import androidx.lifecycle.viewModelScope
import app.coach3.UpdateSupersetLinksJob
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.ui.coach.editworkout.CoachExerciseListFragment
import kotlinx.coroutines.launch

/**
 * The delete dialog's confirmation for one exercise at position: inside an open superset it leaves the
 * superset (whose links are set again); otherwise the workout item is deleted.
 */
class WorkoutActionLambda(
    private val fragment: CoachExerciseListFragment,
    private val exercise: CoachEditExerciseOrCircuitUiModel,
    private val position: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.workoutViewModel
        val itemId = exercise.workoutItemId ?: return
        if (fragment.isReordering) {
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                runCatching {
                    UpdateSupersetLinksJob(viewModel, fragment.dragToPosition, itemId, position, viewModel.coachWorkoutUiModel.id)()
                }.onFailure { viewModel.onError(it) }
            }
        } else {
            viewModel.deleteWorkoutItem(itemId)
        }
    }
}
