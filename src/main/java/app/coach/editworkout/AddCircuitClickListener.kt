/*
 * Handles the add-circuit screen's clicks, with the behaviour chosen by actionId. For action 0,
 * the listener hides the keyboard, disables the confirm button and reads the trimmed name and
 * description. It then sets the view model's uiState to ExerciseListEmpty and saves on the view
 * model's IO dispatcher. The workoutId argument picks the save path: -1 calls saveWorkoutCoroutine
 * with the client id, and any other value runs AddWorkoutItemAction against that workout. Any
 * other actionId navigates to the add-exercise screen in CIRCUIT_CREATION mode.
 */
package app.coach.editworkout

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.coach3.AddWorkoutItemAction
import app.coach3.ExerciseListEmpty
import app.coach3.saveWorkoutCoroutine
import app.binding.DialogActionBinding
import app.support.navigateSafe
import app.util.hideKeyboard
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.AddCircuitFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutType
import kotlinx.coroutines.launch

class AddCircuitClickListener(
  val fragment: AddCircuitFragment,
  val actionId: Int,
): View.OnClickListener {
  override fun onClick(it: View) {
    when(actionId) {
      0 -> {
        val clientId: Long
        val workoutId: Long
        val binding = fragment.binding as DialogActionBinding
        binding.secondEditText.clearFocus()
        binding.secondEditText.hideKeyboard()
        binding.firstEditText.clearFocus()
        binding.firstEditText.hideKeyboard()
        (fragment.binding as DialogActionBinding).confirmButton.isEnabled = (false)
        // Trimming turns whitespace-only input into an empty string, and no emptiness check
        // follows here.
        val description_ = (fragment.binding as DialogActionBinding).secondEditText.getText().toString().trim()
        val name_ = (fragment.binding as DialogActionBinding).firstEditText.getText().toString().trim()
        val workoutId_ = fragment.args.workoutId
        // -1 means no workout id was passed. A workoutId of 42 takes this branch, while -1 goes to
        // the else branch.
        if (workoutId_ != -1L.toLong()) {
          val workoutViewModel = fragment.viewModel
          workoutId = fragment.args.workoutId
          clientId = fragment.args.clientId
          // uiState is set on the clicking thread before the launch, so the screen changes before
          // any IO work starts.
          workoutViewModel.uiState.value = ExerciseListEmpty.INSTANCE
          workoutViewModel.viewModelScope.launch(workoutViewModel.dispatchers.io()) {
              AddWorkoutItemAction(workoutViewModel, name_, description_, workoutId, clientId).execute()
          }
        }
        else {
          val workoutViewModel = fragment.viewModel
          val clientId_ = fragment.args.clientId
          workoutViewModel.uiState.value = ExerciseListEmpty.INSTANCE
          workoutViewModel.viewModelScope.launch(workoutViewModel.dispatchers.io()) {
              saveWorkoutCoroutine(workoutViewModel, clientId_, name_, description_)
          }
        }
        return Unit
      }
      else -> {
        val navController = fragment.findNavController()
        // Only workoutId is forwarded from the args; workoutItemId and clientId are both sent as
        // 0.
        navController.navigateSafe(R.id.action_addCircuitFragment_to_addExerciseFragment,
            bundleOf("workoutItemId" to 0L, "workoutId" to fragment.args.workoutId,
            "clientId" to 0L, "workoutType" to WorkoutType.CIRCUIT_CREATION))
        return Unit
      }
    }
  }
}
