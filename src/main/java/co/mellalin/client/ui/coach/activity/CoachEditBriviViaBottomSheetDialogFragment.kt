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

    private fun submitStatus(status: String) {
        // Trimmed, so a whitespace-only result is sent as an empty string.
        val text = binding.inputField.text.toString().trim()
        binding.inputField.clearFocus()
        binding.inputField.hideKeyboard()
        // Nothing in this class enables cancel again after a submit.
        binding.cancelButton.isEnabled = false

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
        observeLiveData(viewLifecycleOwner, resultViewModel.result) {
            // A saved result reloads the workout under the sheet.
            if (it is WorkoutItemUpdated) sharedViewModel.refreshEvent.value = Unit
            dismiss()
        }
    }
}
