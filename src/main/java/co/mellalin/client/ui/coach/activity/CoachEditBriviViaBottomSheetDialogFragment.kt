package co.mellalin.client.ui.coach.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ScrollFormBinding
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import co.mellalin.client.R
import co.mellalin.client.upload.AttachmentUploadService
import co.mellalin.upload.AttachmentDto
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.adapter.MultiViewAdapter
import app.attachments.AttachmentRepository
import app.coach.model.CoachWorkoutItemResultAttachmentPreviewData
import workout.WorkoutStatus
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.coach3.WorkoutListViewModel
import app.chooser.ChooserViewModel
import app.coach4.CoachEditBriviViaBottomSheetDialogFragmentArgs
import app.coach.notifications2.MediaAttachmentAdapter
import w4.gone
import w4.hideKeyboard
import w4.keypadState
import w4.observe
import w4.toMediaAttachments
import w4.visibleOrGone
import app.binding2.BaseViewBindingFragment

class CoachEditBriviViaBottomSheetDialogFragment : BaseViewBindingFragment<ScrollFormBinding>(
    ScrollFormBinding::inflate
) {

    private val argsViewModel: CoachEditBriviViaBottomSheetDialogFragmentArgs by navArgs()

    private val resultViewModel: WorkoutListViewModel by viewModel()
    private val attachmentsViewModel: ChooserViewModel by viewModel()
    private val uploadClient: AttachmentRepository by inject()
    private var resultText = ""
    private var isExpanded = false
    private lateinit var coachWorkoutItemUiModel: CoachWorkoutItemUiModel
    private val attachments = ArrayList<AttachmentDto>()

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
            etAddResults.doAfterTextChanged {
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
            etAddResults.setOnTouchListener { v, event ->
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
            etAddResults.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) etAddResults.hideKeyboard()
            }
            checkBox.setOnClickListener {
                submitStatus(WorkoutStatus.Completed.state)
            }
            footerText.text = workoutItem.name
            titleText.apply {
                text = workoutItem.info
                visibleOrGone(workoutItem.info?.isNotEmpty() == true)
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
            rvEditResultAttachments.visibleOrGone(attachments.isNotEmpty())
            rvEditResultAttachments.apply {
                layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                adapter = MediaAttachmentAdapter(
                    attachments.toMediaAttachments(),
                    { },
                    { }
                )
            }

            // shows "show more" only when the instructions are cut off
            titleText.viewTreeObserver.addOnGlobalLayoutListener {
                // The layout is null before the first layout pass. An ellipsis count above zero on
                // the last line means the text is cut off. This listener is never removed, so it
                // runs on every layout pass.
                val textLayout = titleText.layout
                tvEditResultExerciseInstructionsShowMore.visibleOrGone(
                    textLayout != null && textLayout.lineCount > 0 &&
                        textLayout.getEllipsisCount(textLayout.lineCount - 1) > 0
                )
            }

            // Starts hidden until the layout listener measures the text.
            tvEditResultExerciseInstructionsShowMore.gone()
            tvEditResultExerciseInstructionsShowMore.setOnClickListener {
                // Lifting the line cap leaves no ellipsis, so later layout passes keep "show more"
                // hidden.
                binding.titleText.maxLines = Int.MAX_VALUE
                binding.tvEditResultExerciseInstructionsShowMore.gone()
            }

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
    }

    private fun submitStatus(status: String) {
        // Trimmed, so a whitespace-only result is sent as an empty string.
        val text = binding.etAddResults.text.toString().trim()
        binding.etAddResults.clearFocus()
        binding.etAddResults.hideKeyboard()
        // Nothing in this class enables cancel again after a submit.
        binding.cancelButton.isEnabled = false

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
        } else {
            // Without attachments, the result goes through the view model, and its emission at the
            // result observer dismisses the sheet.
            resultViewModel.loadBriviViaItem(
                workoutItemId = coachWorkoutItemUiModel.id,
                status = status,
                formattedStatus = resources.getString(
                    R.string.mark_as_status,
                    status
                ),
                result = text,
                editPosition = argsViewModel.editPosition
            )
        }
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
        observe(resultViewModel.result) {
            dismiss()
        }
        observe(this.view?.rootView?.keypadState()) { }
        observe(attachmentsViewModel.chosenAttachments) { }
        observe(resultViewModel.workoutRepository.getWorkoutItemById(coachWorkoutItemUiModel.id)) { }
    }

    private val attachmentPreviewAdapter2 = ArrayList<CoachWorkoutItemResultAttachmentPreviewData>()
    private lateinit var attachmentPreviewAdapter: MultiViewAdapter<CoachWorkoutItemResultAttachmentPreviewData>
    private var isSubmitting = false
}
