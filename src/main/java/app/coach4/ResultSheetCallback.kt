/*
 * Acts as a one-argument callback whose argument type depends on kind: a preview data object, a
 * MediaItem, or a Number index. It changes the fragment's lists, adapter, binding and view model
 * directly, so these must be set up before any callback fires.
 */
package app.coach4

import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import co.mellalin.client.databinding.CoachEditBriviViaBottomSheetDialogBinding
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment
import app.coach3.WorkoutListViewModel
import app.attachment.MediaItem
import views.ViewUtils

/**
 * Callbacks for the edit result sheet:
 * 0 = remove an attachment preview row (hides the preview list and disables
 * the save button when it empties), 1 = open a media item, otherwise remove
 * an existing attachment (also patches the local list).
 */
class ResultSheetCallback(
    val fragment: CoachEditBriviViaBottomSheetDialogFragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val coachWorkoutItemResultAttachmentPreviewData = value as CoachWorkoutItemResultAttachmentPreviewData
                val list = fragment.attachmentPreviews
                // The index is found by equality before removal, so the adapter is told the same
                // position that left the list.
                val index = list.indexOf(coachWorkoutItemResultAttachmentPreviewData)
                list.removeAt(index)
                fragment.attachmentPreviewAdapter.notifyItemRemoved(index)
                // One flag drives both views: removing the last preview hides the list and
                // disables saving, while any remaining preview keeps both on.
                val z = list.isNotEmpty()
                val recyclerView = (fragment.binding as CoachEditBriviViaBottomSheetDialogBinding).rvEditResultAttachmentsPreview
                ViewUtils.setVisible(recyclerView, z)
                (fragment.binding as CoachEditBriviViaBottomSheetDialogBinding).btnEditResultSaveResults.isEnabled = z
            }
            1 -> {
                val mediaItem = value as MediaItem
                kotlin.jvm.internal.k_2.V0(fragment.requireContext(), mediaItem)
            }
            else -> {
                // The fragment list is shortened first and then assigned to the item, so the view
                // model receives the already shortened list together with the removed index.
                val intValue = (value as Number).toInt()
                fragment.attachments.removeAt(intValue)
                fragment.workoutItem.attachments = fragment.attachments
                (fragment.resultViewModel.value as WorkoutListViewModel).removeAttachment(
                    fragment.workoutItem.id, fragment.attachments, intValue
                )
            }
        }
    }
}
