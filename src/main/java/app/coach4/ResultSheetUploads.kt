package app.coach4

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import app.attachments.AttachmentRepository
import app.binding.ScrollFormBinding
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import app.ui.adapter.MultiViewAdapter
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.client.upload.AttachmentUploadService
import workout.WorkoutStatus

// The media path of the coach's result sheet (CoachEditBriviViaBottomSheetDialogFragment), moved out of
// it until the upload pipeline (AttachmentUploadService, AttachmentRepository; issue 11) and the
// previews' adapter (MultiViewAdapter) are in the build: the picked files' previews, and their upload
// with the item saved as completed. Out of the build; the sheet saves the typed result without them.

class ResultSheetUploads(
    val binding: ScrollFormBinding,
    val uploadClient: AttachmentRepository,
) {
    private val attachmentPreviewAdapter2 = ArrayList<CoachWorkoutItemResultAttachmentPreviewData>()
    private lateinit var attachmentPreviewAdapter: MultiViewAdapter<CoachWorkoutItemResultAttachmentPreviewData>
    private var isSubmitting = false

    fun bindPreviews() = with(binding) {
        // Removing a preview refreshes the whole adapter.
        attachmentPreviewAdapter = MultiViewAdapter(attachmentPreviewAdapter2, { preview ->
            attachmentPreviewAdapter2.remove(preview)
            attachmentPreviewAdapter.notifyDataSetChanged()
        })
        list2.apply {
            layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = attachmentPreviewAdapter
        }
    }

    fun upload(context: Context, coachWorkoutItemUiModel: CoachWorkoutItemUiModel, setDismissable: (Boolean) -> Unit) {
        // With attachments, the passed status is ignored. The sheet is locked so it can't be
        // dismissed while uploads run.
        if (attachmentPreviewAdapter2.isNotEmpty()) {
            setDismissable(false)
            attachmentPreviewAdapter2.forEach { it.isLoading = true }
            // Every preview switched to loading, so the whole range 0 until size is refreshed.
            attachmentPreviewAdapter.notifyItemRangeChanged(0, attachmentPreviewAdapter2.size)
            // with attachments the item is always saved as completed
            val workoutItemUiModel = coachWorkoutItemUiModel.copy(
                state = WorkoutStatus.Completed.state,
                status = resources.getString(
                    R.string.mark_as_status,
                    WorkoutStatus.Completed.state
                ),
                result = binding.etAddResults.text.toString().trim()
            )
            // One upload per preview, and each carries the same completed copy of the item.
            attachmentPreviewAdapter2.forEach {
                AttachmentUploadService.uploadFileFromUri(
                    context = requireContext(),
                    uploadClient = uploadClient,
                    uri = it.uri,
                    workoutItem = workoutItemUiModel
                )
            }
        }
    }
}
