package co.mellalin.client.ui.coach.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.attachments.AttachmentRepository
import app.binding.ScrollFormBinding
import app.chooser.AttachmentResult
import app.chooser.ChooserSelection
import app.chooser.ChooserViewModel
import app.chooser.ChooserViewStateEmpty
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import app.support.navigateSafe
import app.upload.UploadQueue
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.WorkoutItemGroupId
import coach.activity.ui.AttachmentPreviewAdapter
import extensions.showErrorDialog
import org.koin.android.ext.android.inject
import workoutdetail.toWorkoutItemDto
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.upload.AttachmentDto
import com.google.android.material.bottomsheet.BottomSheetBehavior
import workout.WorkoutStatus
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.coach3.WorkoutListViewModel
import app.coach4.CoachEditBriviViaBottomSheetDialogFragmentArgs
import app.coach.notifications2.MediaAttachmentAdapter
import app.coach3.WorkoutItemUpdated
import app.extensions.setVisible
import app.util.hideKeyboard
import app.util.toAttachmentList
import extensions.keyboardVisibility
import extensions.observeLiveData
import fragment.CoachSharedViewModel
import app.binding2.BaseViewBindingFragment

class CoachEditBriviViaBottomSheetDialogFragment : BaseViewBindingFragment<ScrollFormBinding>(
    ScrollFormBinding::inflate
) {

    private val argsViewModel: CoachEditBriviViaBottomSheetDialogFragmentArgs by navArgs()

    private val resultViewModel: WorkoutListViewModel by viewModel()
    private val sharedViewModel: CoachSharedViewModel by activityViewModel()
    private var resultText = ""
    private var isExpanded = false
    private lateinit var coachWorkoutItemUiModel: CoachWorkoutItemUiModel
    private val attachments = ArrayList<AttachmentDto>()
    private val chooserViewModel: ChooserViewModel by activityViewModel()
    private val attachmentRepository: AttachmentRepository by inject()
    private val uploadQueue: UploadQueue by inject()

    /** The files picked for the result, not uploaded yet. */
    val attachmentPreviews = ArrayList<CoachWorkoutItemResultAttachmentPreviewData>()
    private val attachmentPreviewAdapter = AttachmentPreviewAdapter(attachmentPreviews) { removePreview(it) }

    /** True from a save with picked files until their uploads are done; seenUploads once they are queued. */
    private var isSubmitting = false
    private var seenUploads = false

    @SuppressLint("ClickableViewAccessibility")
    private fun bindWorkout(workoutItem: CoachWorkoutItemUiModel) {
        // Called from onViewCreated, so the view is set. The behavior lives on the sheet container
        // that holds this view.
        val parent = view?.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(parent)
        bottomSheetBehavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
        }
        setDismissable(true)
        binding.apply {
            avatar.setOnClickListener {
                dismiss()
            }
            // keeps the typed result in sync with the input field
            inputField.doAfterTextChanged {
                resultText = it.toString()
            }
            // Save and the checkbox both submit Completed.
            saveButton.setOnClickListener {
                submitStatus(WorkoutStatus.Completed.state)
            }
            cancelButton.setOnClickListener {
                dismiss()
            }
            // lets the input scroll inside the bottom sheet
            inputField.setOnTouchListener { v, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // While a finger is down the parent may not intercept, so drags scroll the
                    // text field instead of the sheet; ACTION_UP hands touch handling back to the
                    // parent.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    v.parent.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false lets the EditText still get the event for cursor placement and
                // focus.
                false
            }
            inputField.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) inputField.hideKeyboard()
            }
            checkBox.setOnClickListener {
                submitStatus(WorkoutStatus.Completed.state)
            }
            footerText.text = workoutItem.name
            titleText.apply {
                text = workoutItem.info
                setVisible(workoutItem.info?.isNotEmpty() == true)
            }
            // set the checkbox to completed if the workout status is completed
            if (workoutItem.state == "completed") checkBox.isChecked = true
            else checkBox.isChecked = false

            inputLayout.apply {
                editText?.setText(workoutItem.result)
            }
            // Cleared first so binding again never duplicates entries. If the item has null
            // attachments, the list stays empty and the row is gone.
            attachments.clear()
            val itemAttachments = workoutItem.attachments
            itemAttachments?.let { attachments.addAll(it) }
            list1.setVisible(attachments.isNotEmpty())
            list1.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = MediaAttachmentAdapter(
                    ArrayList(attachments.toAttachmentList()),
                    { },
                    { }
                )
            }

            // The input's end icon picks photos and videos for the result (AttachmentClickListener action 0).
            inputLayout.setEndIconOnClickListener { openChooser() }
            list2.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = attachmentPreviewAdapter
                setVisible(attachmentPreviews.isNotEmpty())
            }

            // shows "show more" only when the instructions are cut off
            titleText.viewTreeObserver.addOnGlobalLayoutListener {
                // The layout is null before the first layout pass. An ellipsis count above zero on
                // the last line means the text is cut off. This listener is never removed, so it
                // runs on every layout pass.
                val textLayout = titleText.layout
                labelText.setVisible(
                    textLayout != null && textLayout.lineCount > 0 &&
                        textLayout.getEllipsisCount(textLayout.lineCount - 1) > 0
                )
            }

            // Starts hidden until the layout listener measures the text.
            labelText.setVisible(false)
            labelText.setOnClickListener {
                // Lifting the line cap leaves no ellipsis, so later layout passes keep "show more"
                // hidden.
                binding.titleText.maxLines = Int.MAX_VALUE
                binding.labelText.setVisible(false)
            }
        }
    }

    /**
     * Opens the chooser while the saved attachments and the picked files are fewer than 10; at 10
     * the limit is shown instead.
     */
    private fun openChooser() {
        if (attachments.size + attachmentPreviews.size < 10) {
            findNavController().navigateSafe(
                R.id.action_coachEditBriviViaBottomSheetDialogFragment_to_chooserBottomSheetDialog,
                bundleOf("mimeTypes" to arrayOf("image/*", "video/*"), "singleFile" to false),
            )
        } else {
            showAttachmentLimit()
        }
    }

    private fun showAttachmentLimit() {
        requireContext().showErrorDialog(R.string.error_generic_title, R.string.coach_edit_result_attachment_limit_message)
    }

    /**
     * The chooser's picked files become previews (CoachActivityCallbacks kind 5), unless they would
     * take the saved attachments and previews past 10: then none is added and the limit is shown.
     * A selection is taken once.
     */
    private fun onChooserResult(result: AttachmentResult) {
        if (result !is ChooserSelection) return
        chooserViewModel.resultData.value = ChooserViewStateEmpty.EMPTY
        if (attachments.size + attachmentPreviews.size + result.fileUris.size > 10) {
            showAttachmentLimit()
            return
        }
        val start = attachmentPreviews.size
        attachmentPreviews += result.fileUris.map(::CoachWorkoutItemResultAttachmentPreviewData)
        attachmentPreviewAdapter.notifyItemRangeInserted(start, result.fileUris.size)
        binding.list2.setVisible(true)
    }

    /** A preview's remove button (ResultSheetCallback kind 0). */
    private fun removePreview(preview: CoachWorkoutItemResultAttachmentPreviewData) {
        val index = attachmentPreviews.indexOf(preview)
        if (index < 0) return
        attachmentPreviews.removeAt(index)
        attachmentPreviewAdapter.notifyItemRemoved(index)
        binding.list2.setVisible(attachmentPreviews.isNotEmpty())
    }

    /**
     * A save with picked files: the item, completed with the typed result, goes with each file through
     * the upload service, which saves the uploaded files on it (WorkoutAttachmentUploader). The sheet
     * can't be closed while they upload; it closes when they are done (onUploads).
     */
    private fun uploadPreviews(text: String) {
        setDismissable(false)
        binding.saveButton.isEnabled = false
        attachmentPreviews.forEach { it.isLoading = true }
        attachmentPreviewAdapter.notifyItemRangeChanged(0, attachmentPreviews.size)
        val completed = WorkoutStatus.Completed.state
        val item = coachWorkoutItemUiModel.copy(
            state = completed,
            stateEvent = resources.getString(R.string.mark_as_status, completed),
            result = text,
        ).toWorkoutItemDto()
        isSubmitting = true
        seenUploads = false
        attachmentPreviews.forEach {
            AttachmentUploadService.uploadFileFromUri(requireContext(), attachmentRepository, it.uri, item)
        }
    }

    /**
     * This item's uploads in the queue (CoachActivityCallbacks kind 6): once they were queued and are
     * all gone (saved on the item), the review reloads and the sheet closes; when they have all ended
     * and one failed, the previews stop loading, the sheet can be closed and the error is shown.
     */
    private fun onUploads(uploads: List<Upload?>) {
        if (!isSubmitting) return
        val mine = uploads.filterNotNull()
        if (mine.isNotEmpty()) seenUploads = true
        if (seenUploads && mine.isEmpty()) {
            isSubmitting = false
            sharedViewModel.refreshEvent.value = Unit
            dismiss()
        } else if (mine.isNotEmpty() && mine.all { it.isComplete } && mine.any { it.isFailed() }) {
            isSubmitting = false
            attachmentPreviews.forEach { it.isLoading = false }
            attachmentPreviewAdapter.notifyItemRangeChanged(0, attachmentPreviews.size)
            setDismissable(true)
            binding.cancelButton.isEnabled = true
            binding.saveButton.isEnabled = true
            requireContext().showErrorDialog(R.string.error_generic_title, R.string.error_generic_message)
        }
    }

    private fun submitStatus(status: String) {
        // Trimmed, so a whitespace-only result is sent as an empty string.
        val text = binding.inputField.text.toString().trim()
        binding.inputField.clearFocus()
        binding.inputField.hideKeyboard()
        // Nothing in this class enables cancel again after a submit.
        binding.cancelButton.isEnabled = false
        if (attachmentPreviews.isNotEmpty()) {
            uploadPreviews(text)
            return
        }

        // Without attachments, the result goes through the view model, and its emission at the
        // result observer dismisses the sheet.
        resultViewModel.loadBriviViaItem(
            workoutItem = coachWorkoutItemUiModel,
            status = status,
            formattedStatus = resources.getString(
                R.string.mark_as_status,
                status
            ),
            result = text,
            editPosition = argsViewModel.editPosition
        )
    }

    /**
     * Covers back press, outside tap and avatar tap together.
     */
    private fun setDismissable(canDismiss: Boolean) {
        dialog?.setCancelable(canDismiss)
        dialog?.setCanceledOnTouchOutside(canDismiss)
        binding.avatar.isClickable = canDismiss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here because bindWorkout in onViewCreated reads this lateinit.
        coachWorkoutItemUiModel = argsViewModel.coachWorkoutItemUiModel
        // A null result leaves resultText empty.
        coachWorkoutItemUiModel.result?.let { resultText = it }
    }

    override fun getTheme(): Int = R.style.RoundedCornerWorkoutEditResultBottomSheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resizing keeps the input above the keyboard.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        bindWorkout(coachWorkoutItemUiModel)
        observeLiveData(viewLifecycleOwner, chooserViewModel.resultData) { onChooserResult(it) }
        val itemId = coachWorkoutItemUiModel.id
        observeLiveData(viewLifecycleOwner, uploadQueue.transformUploads { uploads ->
            uploads.filter { (it.groupId as? WorkoutItemGroupId)?.id == itemId }
        }) { onUploads(it) }
        observeLiveData(viewLifecycleOwner, resultViewModel.result) {
            // A saved result reloads the workout under the sheet.
            if (it is WorkoutItemUpdated) sharedViewModel.refreshEvent.value = Unit
            dismiss()
        }
    }
}
