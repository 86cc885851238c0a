package app.brivivia

import android.view.View
import workout.WorkoutStatus
import app.support.FragmentNavigation
import app.util.ViewUtils
import co.mellalin.client.R
import co.mellalin.client.ui.widgets.TCPrimaryButton
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import com.bumptech.glide.c_2
import kotlin.jvm.internal.k_2

/**
 * kind 0 saves the typed result; any other value opens the attachment chooser.
 */
class BriviViaClickListener(val fragment: BriviViaFragment, val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        ViewUtils.hideKeyboard(v!!)
        // The button, result field and add-results button are disabled before saving, so the
        // result cannot be edited or sent again mid-save.
        v.isEnabled = false
        val binding = fragment.binding
        binding.workoutItemResultEditText.isEnabled = false
        (binding.addResultsButton.content as TCPrimaryButton).isEnabled = false
        // An unchecked switch saves the workout as Missed.
        val status = if (binding.markCompleteSwitch.isChecked) {
          WorkoutStatus.Completed
        } else {
          WorkoutStatus.Missed
        }
        val workoutViewModel = fragment.workoutViewModel
        val result = binding.workoutItemResultEditText.text.toString()
        workoutViewModel.save(status, result)
      }
      else -> {
        // Asks for images or videos, with more than one file allowed.
        val options = c_2.y(arrayOf(
            "mimeTypes" to arrayOf("image/*", "video/*"),
            "singleFile" to false))
        k_2.a1(FragmentNavigation.navController(fragment),
            R.id.action_briviViaFragment_to_chooserBottomSheetDialogFragment, options, 4)
      }
    }
  }
}
