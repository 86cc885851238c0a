package app.brivivia

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import workout.WorkoutDetails
import workout.WorkoutStatus
import co.mellalin.client.R
import co.mellalin.client.ui.attachment.AttachmentAdapter
import co.mellalin.client.ui.chooser.SharedChooserViewState
import co.mellalin.client.ui.workouts.result.BriviViaFragment
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.workouts.result.BriviViaViewState

/**
 * Renders one state. The spinner shows only for Loading and is hidden by every other branch.
 */
fun BriviViaFragment.renderViewState(resultState: BriviViaViewState) = with(binding) {
    progressSpinner.setVisible(resultState is BriviViaViewState.Loading)
    when (resultState) {
        is BriviViaViewState.Error -> {
            // context is null once the fragment is detached. In that case no dialog is shown, but
            // the snackbar still is.
            context?.showAlertDialog(
                titleRes = R.string.error_generic_title,
                messageRes = R.string.error_generic_message,
            ) { onErrorRetry(resultState.retry) }
            showSnackbar(resultState.throwable)
        }
        is BriviViaViewState.Content -> {
            if (resultState.isComplete) {
                val workoutDetails = WorkoutDetails(resultState.workout)
                // A completed result opens the completion dialog, and a rest item pops back. In
                // both cases the rest of this branch still updates the views.
                findNavController().navigate(R.id.action_briviViaFragment_to_cyvoVanDialogFragment,
                    bundleOf(
                        "workoutName" to workoutDetails.getWorkoutName(resources),
                        "exercisesCompleted" to workoutDetails.completedCount,
                        "exercisesTotal" to workoutDetails.itemCount)
                )
            } else if (resultState.isRest) {
                findNavController().popBackStack()
            }

            addResultsButton.tcButton.text = getString(R.string.workout_detail_add_results_button,
                args.workoutItemLabel)

            // update UI with the given state
            val workoutItemDto = resultState.workoutItem
            val workoutItem = workoutItemDto

            // Kept on the fragment so upload actions can reach the item. Until the first Content
            // state arrives it is null.
            this@renderViewState.workoutItem = workoutItem

            setToolbarTitle(
                "${args.workoutItemLabel}: ${workoutItem.name}",
                isChild = true
            )

            instructions.instructionsRoot.setVisible(!workoutItem.info.isNullOrBlank())
            instructions.infoText.text = workoutItem.info

            input.run {
                // Only fills an empty field, so repeated Content states never overwrite text the
                // user has typed.
                if (text.isNullOrBlank()) setText(workoutItem.result)
                isEnabled = true
            }

            // the completed state is only taken from the first content
            if (!initialized) {
                initialized = true
                // Any status other than Missed starts checked.
                completedCheckbox.isChecked = workoutItem.workoutStatus != WorkoutStatus.Missed
            }
            // Uses the text currently in the field, not the stored result.
            updateSaveButton(workoutItem, input.text.toString())
            (attachments.adapter as AttachmentAdapter).updateItems(workoutItem.attachmentsOf, resultState.uploads)
        }
        else -> {
            // nothing to render beyond the progress spinner
        }
    }
}

/**
 * Each chosen file is uploaded separately. This throws IllegalStateException if no workout item
 * has been rendered yet.
 */
fun BriviViaFragment.onChooserMenuViewState(event: SharedChooserViewState) {
    when (event) {
        is SharedChooserViewState.Files -> event.fileUris.forEach { uri ->
            AttachmentUploadService.uploadFileFromUri(requireContext(), formatter, uri,
                workoutItem ?: throw IllegalStateException())
        }
        else -> {}
    }
}
