/*
 * Writes the given workout items to workoutStore.updateWorkoutExercises together with the view
 * model's cooldown linked videos and the selected-exercise list, and returns the store's result
 * untyped.
 */
package app.coach3

import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import kotlinx.coroutines.CoroutineScope
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos

class SaveWorkoutItemsSuspend(
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val exerciseItems: List<WorkoutItemData>,
    private val selectedExercises: List<SelectedExerciseDto>?
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): Any? {
        // Cooldown videos go in the third slot and selectedExercises in the fourth, the slot
        // RebuildWorkoutItemsSuspend fills with warmup videos; a null selectedExercises is passed
        // through as is.
        return viewModel.workoutStore.updateWorkoutExercises(
            workoutId,
            exerciseItems,
            viewModel.getCooldownLinkedVideos(),
            selectedExercises
        )
    }
}
