/*
 * Flattens edit groups into one ordered list of exercise and circuit-exercise models. It sends
 * that list to the store with the circuit index and both linked-video lists, then posts
 * ExerciseStateDismissed. Exceptions are not caught here.
 */
package app.coach3

import app.coach.model.CompactExerciseGroup
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.EditExerciseGroup
import app.coach.model.CircuitItem
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

internal class SetLinkedExercisesJob(
    private val groups: List<EditExerciseGroup>,
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val circuitIndex: Int,
) {
    suspend operator fun invoke() {
        val workouts = arrayListOf<CoachEditExerciseOrCircuitUiModel>()
        // Output order follows group order; a group of any type not matched below adds nothing.
        groups.forEach { group ->
            when (group) {
                is CoachEditExerciseWrapper -> workouts.add(group.editExerciseUiModel)
                is CircuitItem -> {
                    // Every exercise except the last in a circuit is marked linked, so three
                    // exercises get true, true, false. This changes the group's own models before
                    // they are added.
                    group.exercises.forEachIndexed { index, it ->
                        it.linked = index != group.exercises.size - 1
                    }
                    workouts.addAll(group.exercises)
                }

                is CompactExerciseGroup -> workouts.add(group.editExerciseUiModel)
            }
        }
        viewModel.workoutStore.updateWorkoutOrder(
            workoutId,
            workouts,
            circuitIndex,
            viewModel.getCooldownLinkedVideos(),
            viewModel.getWarmupLinkedVideos(),
        )
        viewModel.uiState.postValue(ExerciseStateDismissed.INSTANCE)
    }
}
