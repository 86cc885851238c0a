/*
 * Draws a workout-item result screen from one UI state, running inside the fragment's view
 * binding. An error state shows an OK dialog and a snackbar. A detail state may first navigate
 * away, to a completion dialog when the workout is done or back when the item was saved. It then
 * still fills the toolbar, instructions, result field, completion switch, save button and
 * attachment list. It stores the fragment's workoutItem, which the upload handlers later read. It
 * also sets the initialized flag, so the switch is taken from the first detail state only.
 */
package app.brivivia

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.support.workoutTitle
import app.util.ViewUtils
import app.workouts3.WorkoutDetailError
import app.workouts3.WorkoutDetailState
import app.workouts3.WorkoutDetailUiState
import attachments.AttachmentAdapter
import co.mellalin.upload.Upload
import com.google.android.material.snackbar.Snackbar
import extensions.updateToolbar
import views.setVisible
import workout.WorkoutDetails
import workout.WorkoutStatus
import workoutitems.workoutStatusOf
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.result.BriviViaFragment

/**
 * Renders one state. Every state hides the spinner.
 */
fun BriviViaFragment.renderViewState(resultState: WorkoutDetailUiState) = with(binding) {
    progressSpinner.setVisible(false)
    when (resultState) {
        is WorkoutDetailError -> {
            // context is null once the fragment is detached. In that case no dialog is shown, but
            // the snackbar still is.
            // A fatal error pops the screen when the dialog is closed.
            context?.let {
                AlertDialog.Builder(it)
                    .setTitle(R.string.error_generic_title)
                    .setMessage(R.string.error_generic_message)
                    .setPositiveButton(android.R.string.ok, DismissClickListener(resultState.fatal, this@renderViewState))
                    .show()
            }
            // The snackbar is shown even when there is no context for the dialog. It falls back to
            // the generic message when the error or its localized message is null.
            Snackbar.make(root, resultState.error?.localizedMessage ?: getString(R.string.error_generic_message), Snackbar.LENGTH_LONG).show()
        }
        is WorkoutDetailState -> {
            if (resultState.workoutCompleted) {
                val workoutDetails = WorkoutDetails(resultState.workoutUiModel)
                // No return follows the navigation, so the rest of this branch still updates the
                // views of the screen being left.
                findNavController().navigate(R.id.action_briviViaFragment_to_cyvoVanDialogFragment,
                    bundleOf(
                        "workoutName" to workoutDetails.workoutTitle(resources),
                        "exercisesCompleted" to workoutDetails.completedCount,
                        "exercisesTotal" to workoutDetails.itemCount)
                )
            } else if (resultState.itemSaved) {
                findNavController().popBackStack()
            }

            addResultsButton.tcButton.text = getString(R.string.workout_detail_add_results_button,
                viewModel.workoutItemLabel)

            // update UI with the given state
            val workoutItemDto = resultState.workoutItemJSON
            val workoutItem = workoutItemDto

            this@renderViewState.workoutItem = workoutItem

            updateToolbar(
                "${viewModel.workoutItemLabel}: ${workoutItem.name}",
                true
            )

            workoutItemInstructions.root.setVisible(!workoutItem.info.isNullOrBlank())
            workoutItemInstructions.instructionText.text = workoutItem.info

            workoutItemResultEditText.run {
                // Only an empty or blank field is filled from the item, so text the user has
                // already typed survives later states.
                if (text.isNullOrBlank()) setText(workoutItem.result)
                isEnabled = true
            }

            // the completed state is only taken from the first content
            if (!initialized) {
                initialized = true
                // Any status other than Missed starts the switch checked.
                markCompleteSwitch.isChecked = workoutStatusOf(workoutItem) != WorkoutStatus.Missed
            }
            // This passes the field's current text, which may be the user's input rather than the
            // item's stored result.
            updateSaveButton(workoutItem, workoutItemResultEditText.text.toString())
            (attachmentRecyclerView.adapter as AttachmentAdapter).updateItems(ViewUtils.sourcesOf(workoutItem), resultState.uploads.filterIsInstance<Upload>())
        }
        else -> {
            // nothing to render beyond the progress spinner
        }
    }
}
