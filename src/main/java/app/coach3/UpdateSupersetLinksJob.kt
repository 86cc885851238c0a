/*
 * Removes one exercise from a circuit by deleting its workout item in the store and dropping it
 * from the in-memory group. It then recomputes the remaining linked flags and sends them under the
 * linked workout id. Last, it posts ExerciseStateReset and re-emits the current workout on the
 * context from stateHelper.primarySource().
 */
package app.coach3

import app.coach.model.CircuitItem
import co.mellalin.activity.data.network.data.WorkoutItemUpdateLinkedRequestModel
import kotlinx.coroutines.withContext
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

internal class UpdateSupersetLinksJob(
    private val viewModel: CoachWorkoutViewModel,
    private val groupIndex: Int,
    private val workoutId: Long,
    private val itemIndex: Int,
    private val linkedWorkoutId: Long,
) {
    suspend operator fun invoke() {
        // The cast throws if the group at groupIndex is not a CircuitItem, and both indexes must
        // be in range; nothing here catches these errors.
        val group = viewModel.coachWorkoutUiModel.editExerciseGroups[groupIndex] as CircuitItem
        viewModel.workoutStore.deleteWorkout(
            workoutId,
        )
        // Removal follows the store delete, so if the delete throws, the in-memory circuit stays
        // unchanged.
        group.exercises.removeAt(itemIndex)
        val items = arrayListOf<WorkoutItemUpdateLinkedRequestModel>()
        // Every exercise except the last one stays linked to the next.
        group.exercises.forEachIndexed { index, uiModel ->
            items.add(
                WorkoutItemUpdateLinkedRequestModel(
                    uiModel.workoutItemId,
                    uiModel.exerciseName,
                    index != group.exercises.size - 1,
                ),
            )
        }
        viewModel.workoutStore.updateLinkedWorkoutItems(
            linkedWorkoutId,
            items,
            viewModel.getCooldownLinkedVideos(),
            viewModel.getWarmupLinkedVideos(),
        )
        // ExerciseStateReset is set before the list is shown again, on the main dispatcher.
        viewModel.uiState.postValue(ExerciseStateReset.INSTANCE)
        withContext(viewModel.stateHelper.primarySource()) {
            viewModel.emitCurrentWorkout()
        }
    }
}
