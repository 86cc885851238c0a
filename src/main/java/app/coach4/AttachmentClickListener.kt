/*
 * Handles taps on two controls of the edit-result sheet, and which constructor built the listener
 * decides which one. Action 0 counts the attachments already saved on the workout item plus the
 * fragment's pending previews; below ten it passes the nav controller, the chooser action id, a
 * bundle and 4 to k_2.a1, otherwise it passes the limit strings to k_2.Y1. Action 1 derives the
 * next status from the item's state string and hands it to the fragment's submitStatus.
 */
package app.coach4

import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment
import workout.WorkoutStatus

/**
 * Click listener for the edit result sheet: either opens the attachment chooser
 * (gated by the 10-attachment limit, action 0) or toggles the workout's Completed /
 * Missed status (action 1), based on the current item state.
 */
class AttachmentClickListener private constructor(
    val action: Int,
    val workoutItem: CoachWorkoutItemUiModel,
    val fragment: CoachEditBriviViaBottomSheetDialogFragment,
) : View.OnClickListener {
    /**
     * Argument order alone picks the action: item first gives action 0, the attachment button.
     */
    constructor(workoutItem: CoachWorkoutItemUiModel, fragment: CoachEditBriviViaBottomSheetDialogFragment) : this(0, workoutItem, fragment)
    /**
     * Fragment first gives action 1, the status toggle; both overloads take the same two types, so
     * swapping the arguments compiles but changes behaviour.
     */
    constructor(fragment: CoachEditBriviViaBottomSheetDialogFragment, workoutItem: CoachWorkoutItemUiModel) : this(1, workoutItem, fragment)

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                val attachments = workoutItem.attachments
                // A null attachment list counts as zero; e.g. 7 saved plus 2 previews gives 9 and
                // opens the chooser, while 8 plus 2 gives 10 and shows the limit message.
                val size = if (attachments != null) {
                    attachments.size + fragment.attachmentPreviews.size
                } else {
                    fragment.attachmentPreviews.size
                }
                if (size < 10) {
                    // The bundle allows several images or videos, and the limit is checked only
                    // against the count before the chooser opens.
                    val bundle = bundleOf(
                        "mimeTypes" to arrayOf("image/*", "video/*"),
                        "singleFile" to false,
                    )
                    kotlin.jvm.internal.k_2.a1(
                        fragment.findNavController(),
                        R.id.action_coachEditBriviViaBottomSheetDialogFragment_to_chooserBottomSheetDialog,
                        bundle,
                        4,
                    )
                } else {
                    kotlin.jvm.internal.k_2.Y1(
                        fragment.requireContext(),
                        R.string.error_generic_title,
                        R.string.coach_edit_result_attachment_limit_message,
                        false,
                        null,
                        12,
                    )
                }
            }
            else -> {
                val singleton = WorkoutStatus.Completed.state
                // Only the exact lowercase string "completed" flips to Missed; any other state,
                // including null, submits Completed.
                fragment.submitStatus(
                    if (workoutItem.state == "completed") {
                        WorkoutStatus.Missed.state
                    } else {
                        singleton
                    }
                )
            }
        }
    }
}
