package app.coach.editworkout

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.coach3.CoachWorkoutViewModel.Companion.setCooldownDetails
import app.coach3.CoachWorkoutViewModel.Companion.setWarmupDetails
import app.coach3.LoadingStateForAddExercises
import app.coach3.PrepareWorkoutEditSuspend
import app.coach3.PrepareWorkoutSaveSuspend
import app.coach3.RebuildWorkoutItemsSuspend
import app.coach3.UpdateWorkoutItemAction
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.client.ui.coach.editworkout.AddExercisesFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutType
import kotlinx.coroutines.launch

/**
 * The exercise library's clicks: kind 0 (the empty view) searches again; kind 1 adds the picked
 * exercises where args.workoutType says: as new items of the workout (a workout not yet saved is
 * created with them), as the warm-up's or cool-down's linked videos, as a circuit's linked videos, or
 * as the linked videos of the circuit being made.
 */
class AddExercisesClickListener(private val fragment: AddExercisesFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 0) {
            fragment.search(fragment.binding.etSearchExercise.text.toString())
            return
        }
        val selected = fragment.adapter.selectedItems.toList()
        val args = fragment.args
        val viewModel = fragment.viewModel
        val videos = selected.map { LinkedVideoUiModel(it.id, it.exerciseName, it.url) }
        when {
            args.workoutType == WorkoutType.CIRCUIT_CREATION -> {
                viewModel.selectedVideos.addAll(videos)
                fragment.findNavController().popBackStack()
            }
            // A workout not yet saved keeps its warm-up's and cool-down's videos until it is.
            args.workoutId == -1L && args.workoutType == WorkoutType.WARMUP -> {
                viewModel.setWarmupDetails(viewModel.coachWorkoutUiModel.warmup.instructions, videos)
                fragment.findNavController().popBackStack()
            }
            args.workoutId == -1L && args.workoutType == WorkoutType.COOLDOWN -> {
                viewModel.setCooldownDetails(viewModel.coachWorkoutUiModel.cooldown.instructions, videos)
                fragment.findNavController().popBackStack()
            }
            args.workoutId == -1L -> viewModel.createWorkout(selected, args.clientId)
            else -> {
                viewModel.uiState.value = LoadingStateForAddExercises(false)
                viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                    when (args.workoutType) {
                        WorkoutType.WARMUP -> PrepareWorkoutSaveSuspend(viewModel, selected, args.workoutId, args.clientId)(this)
                        WorkoutType.COOLDOWN -> PrepareWorkoutEditSuspend(viewModel, selected, args.workoutId, args.clientId)(this)
                        WorkoutType.CIRCUIT -> UpdateWorkoutItemAction(viewModel, selected, args.workoutItemId, args.workoutId, args.clientId).execute(this)
                        else -> RebuildWorkoutItemsSuspend(viewModel, selected, args.workoutId, args.clientId)(this)
                    }
                }
            }
        }
    }
}
