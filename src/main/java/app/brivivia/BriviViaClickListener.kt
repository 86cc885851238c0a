/*
 * Handles two clicks on the workout result screen, chosen by kind. Kind 0 saves the result: it
 * locks the input and buttons, derives the status from the switch, stores the typed text on the
 * view model's item, then saves on the view model's coroutine scope. Any other kind opens a
 * chooser for attaching images or videos.
 */
package app.brivivia

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import workout.WorkoutStatus
import app.support.navigateSafe
import app.util.hideKeyboard
import app.workouts3.saveWorkoutItem
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import kotlinx.coroutines.launch

class BriviViaClickListener(val fragment: BriviViaFragment, val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        // Kind 0 requires a non-null clicked view; a null one throws here.
        v!!.hideKeyboard()
        // Disabling the clicked view, the text field and the primary button blocks further edits
        // and taps before the save is launched; nothing in this method turns them back on.
        v.isEnabled = false
        val binding = fragment.binding
        binding.workoutItemResultEditText.isEnabled = false
        (binding.addResultsButton.content as TCPrimaryButton).isEnabled = false
        // Example: switch on gives Completed; switch off gives Missed.
        val status = if (binding.markCompleteSwitch.isChecked) {
          WorkoutStatus.Completed
        } else {
          WorkoutStatus.Missed
        }
        val workoutViewModel = fragment.workoutViewModel
        val result = binding.workoutItemResultEditText.text.toString()
        // The typed text is the item's result; info is sent back unchanged.
        workoutViewModel.workoutItem = workoutViewModel.workoutItem.copy(result = result)
        workoutViewModel.viewModelScope.launch {
          // A null info is sent as an empty string.
          workoutViewModel.saveWorkoutItem(status, workoutViewModel.workoutItem.info.orEmpty())
        }
      }
      else -> {
        // Asks the chooser for both image and video MIME wildcards, with singleFile set to false.
        val options = bundleOf(
            "mimeTypes" to arrayOf("image/*", "video/*"),
            "singleFile" to false)
        fragment.findNavController().navigateSafe(
            R.id.action_briviViaFragment_to_chooserBottomSheetDialogFragment, options)
      }
    }
  }
}
