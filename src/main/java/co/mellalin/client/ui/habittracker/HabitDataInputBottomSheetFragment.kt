/*
 * Shows one habit task in a bottom sheet and lets the user enter its value with a number field, a
 * decimal field, a slider or an emoji radio group, chosen by the task's input type. onViewCreated
 * fills the views from the navigation argument's habitTaskData, picks the goal text from the
 * tracker's uiModel, and attaches the watchers and listeners. onDismiss reads the same views back
 * and saves a changed, in-range value through the activity-scoped HabitGoalViewModel. Because of
 * this, the binding must still be usable when the sheet is dismissed.
 */
package co.mellalin.client.ui.habittracker

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import app.binding.HabitDataInputBinding
import extensions.formatToOneDecimal
import extensions.formatWholeNumber
import extensions.keyboardVisibility
import androidx.core.view.isInvisible
import app.lifecycle.LiveDataObservers
import views.setVisible
import habit.goal.HabitGoalViewModel
import app.ui.habittracker.DataInputBindingInflater
import app.ui.habittracker.FragmentCallbackAdapter
import app.ui.habittracker.HabitDataInputCallback
import app.ui.habittracker.HabitDataInputBottomSheetFragmentArgs
import app.ui.habittracker.HabitDataTextWatcher
import app.ui.habittracker.MaxValueTextWatcher
import app.ui.habittracker.SliderChangeListener
import habittask.HabitTaskType
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HabitDataInputBottomSheetFragment :
    BaseViewBindingFragment<HabitDataInputBinding>(DataInputBindingInflater) {

    /**
     * Obtained through Koin's activityViewModel, so this sheet saves into the same instance the
     * hosting activity holds.
     */
    val trackerViewModel: HabitGoalViewModel by activityViewModel()
    /**
     * Holds the navigation arguments, and its habitTaskData drives both the view setup and the
     * save in onDismiss.
     */
    val sheetViewModel: HabitDataInputBottomSheetFragmentArgs by navArgs()

    /**
     * Shows the error label with the given text and turns the input text to the error color.
     */
    fun showError(text: String) {
        binding.taskErrorTv.setVisible(true)
        binding.dataInputEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_color))
        binding.taskErrorTv.text = text
    }

    /**
     * Reverses showError by hiding the label and restoring the normal text color, but it leaves
     * the old label text in place.
     */
    fun clearError() {
        binding.taskErrorTv.setVisible(false)
        binding.dataInputEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_black))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before any view is built, so the style is already in effect when the
        // window is created.
        setStyle(STYLE_NORMAL, R.style.DialogStyleAboveKeyboard)
    }

    /**
     * Saves only when the entered value parses, differs from the stored taskData and is not above
     * maxValue. For example, with 3.0 stored, typing "3" gives 3.0 == 3.0 and nothing is saved,
     * and typing "12" with a max of 10 is dropped silently. Existing notes from trackingData are
     * passed through unchanged.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val taskData = sheetViewModel.habitTaskData

        when (taskData.inputDataType) {
            HabitTaskType.NUMBER, HabitTaskType.DECIMAL -> {
                val taskValue = binding.dataInputEditText.text.toString()

                // Empty or non-numeric text keeps the stored value untouched.
                if (taskValue.toFloatOrNull() == null) return

                // taskData is nullable, so when nothing was stored any parsed number counts as
                // different and is saved.
                if (taskValue.toFloat() == taskData.taskData) return

                if (taskValue.toFloat() > taskData.maxValue) return

                trackerViewModel.saveTaskValue(
                    taskData.habitTrackingId,
                    trackerViewModel.getFormattedDate(),
                    taskData.taskName,
                    taskValue.toFloat(),
                    trackerViewModel.trackingData?.notes,
                    false
                )

            }

            HabitTaskType.NUMBER_SLIDER -> {
                val taskValue = binding.sliderValue.text.toString()

                // The label is left empty for a task without stored data, and onDismiss treats an
                // empty label as no value to save.
                if (taskValue.isEmpty()) return

                if (taskValue.toFloat() == taskData.taskData) return

                if (taskValue.toFloat() > taskData.maxValue) return

                trackerViewModel.saveTaskValue(
                    taskData.habitTrackingId,
                    trackerViewModel.getFormattedDate(),
                    taskData.taskName,
                    taskValue.toFloat(),
                    trackerViewModel.trackingData?.notes,
                    false
                )

            }

            HabitTaskType.EMOJI -> {
                // Maps the buttons in reverse order, emoji1 to 5 down to emoji5 to 1, which
                // mirrors the check logic in onViewCreated. When nothing is checked, the method
                // returns without saving.
                val emoji = when (binding.emojiGroup.checkedRadioButtonId) {
                    R.id.emoji1 -> 5f
                    R.id.emoji2 -> 4f
                    R.id.emoji3 -> 3f
                    R.id.emoji4 -> 2f
                    R.id.emoji5 -> 1f
                    else -> null
                } ?: return

                if (emoji == taskData.taskData) return

                trackerViewModel.saveTaskValue(
                    taskData.habitTrackingId,
                    trackerViewModel.getFormattedDate(),
                    taskData.taskName,
                    emoji,
                    trackerViewModel.trackingData?.notes,
                    false
                )

            }

            else -> {
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val taskData = sheetViewModel.habitTaskData

        //UI Configs
        checkNotNull(binding.dataInputEditText)
        binding.taskName.text = taskData.taskName
        binding.taskCategoryIndicator.setBackgroundColor(taskData.taskCategoryColor)
        binding.taskPrompt.text = taskData.taskPrompt
        // Builds the label followed by the goal number in bold, though this text is replaced again
        // further down.
        val spannable = SpannableStringBuilder()
        spannable.append(getString(R.string.habit_tracker_goal))
        // The start argument is read before append runs, so the span covers only the appended
        // part. For example, a label of length 5 plus " 8" gives a span from 5 to 7.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            spannable.length,
            spannable.append(" ${taskData.taskGoal.formatWholeNumber()}").length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.taskGoal.text = SpannedString(spannable)

        val taskName = taskData.taskName
        val uiModel = trackerViewModel.uiModel

        // Keys are matched against the task name to find the user's current figure, with weight
        // and sleep shown to one decimal place and everything else as whole numbers.
        val formatMap = mapOf(
            "Calories" to uiModel.calories?.formatWholeNumber(),
            "Carbs" to uiModel.carbs?.formatWholeNumber(),
            "Fat" to uiModel.fats?.formatWholeNumber(),
            "Protein" to uiModel.protein?.formatWholeNumber(),
            "Weight" to uiModel.weight?.formatToOneDecimal(),
            "Sleep" to uiModel.sleep?.formatToOneDecimal(),
            "Steps" to uiModel.steps?.formatWholeNumber(),
            "Energy" to uiModel.energy?.formatWholeNumber(),
            "Hunger" to uiModel.hunger?.formatWholeNumber(),
            "Stress" to uiModel.stress?.formatWholeNumber(),
        )

        // Matching ignores case, and an unknown task name or a null uiModel field yields an empty
        // string, which falls back to the no-set-goal text.
        val getGoal = formatMap.entries.find {
            taskName.equals(it.key, ignoreCase = true)
        }?.value.orEmpty()

        binding.taskGoal.text = if (getGoal.isNotEmpty()) {
            buildSpannedString {
                append(getString(R.string.habit_tracker_goal))
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    length,
                    append(" $getGoal").length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        } else getString(R.string.no_set_goal)

        //task data config
        when (taskData.inputDataType) {
            HabitTaskType.NUMBER -> {
                binding.dataInputEditText.setVisible(true)
                binding.emojiGroup.setVisible(false)
                binding.sliderViews.setVisible(false)
                clearError()

                binding.dataInputEditText.apply {
                    inputType = InputType.TYPE_CLASS_NUMBER

                    // With no stored value the field stays empty and the cursor is hidden.
                    if (taskData.taskData == null) {
                        isCursorVisible = false
                    } else {
                        isCursorVisible = true
                        // The stored value is truncated for display, so 7.9 shows as "7".
                        setText(taskData.taskData?.toInt().toString())
                    }

                    // The watcher receives maxValue truncated to an Int.
                    addTextChangedListener(HabitDataTextWatcher(this@HabitDataInputBottomSheetFragment,
                        taskData.maxValue.toInt()))
                }
            }

            HabitTaskType.DECIMAL -> {
                binding.dataInputEditText.setVisible(true)
                binding.emojiGroup.setVisible(false)
                binding.sliderViews.setVisible(false)
                clearError()

                binding.dataInputEditText.apply {
                    inputType =
                        InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                    if (taskData.taskData == null) {
                        binding.dataInputEditText.isCursorVisible = false
                    } else {
                        binding.dataInputEditText.isCursorVisible = true
                        setText(taskData.taskData?.run {
                            // Whole values drop the ".0", so 4.0 shows as "4" while 4.5 stays
                            // "4.5".
                            if (this % 1 == 0f) toInt().toString() else this.toString()
                        } ?: ""
                        )
                    }

                    addTextChangedListener(
                        MaxValueTextWatcher(
                            this@HabitDataInputBottomSheetFragment,
                            taskData.maxValue
                        )
                    )
                }
            }

            HabitTaskType.NUMBER_SLIDER -> {
                binding.dataInputEditText.setVisible(false)
                binding.emojiGroup.setVisible(false)
                binding.sliderViews.setVisible(true)
                // isInvisible hides the label but keeps its layout space.
                binding.sliderValue.isInvisible = true
                val habitRateData = taskData.taskData
                val taskTextView = binding.sliderValue
                val slider = binding.slider

                if (habitRateData == null) {
                    taskTextView.text = ""
                    // Without stored data the slider starts at its midpoint, for example 5 when
                    // valueTo is 10, while the label stays empty.
                    slider.value = (slider.valueTo / 2)
                } else {
                    taskTextView.text = taskData.taskData?.toInt().toString()
                    slider.value = habitRateData
                }

                slider.addOnChangeListener(SliderChangeListener(this))
                slider.addOnSliderTouchListener(HabitDataInputCallback(this))
                clearError()
            }

            HabitTaskType.EMOJI -> {
                binding.dataInputEditText.setVisible(false)
                binding.emojiGroup.setVisible(true)
                binding.sliderViews.setVisible(false)
                val radioGroup = binding.emojiGroup

                if (taskData.taskData != null) {
                    // Applies the reverse of the emoji mapping in onDismiss, and values outside 1
                    // to 5 check nothing.
                    when (taskData.taskData?.toInt()) {
                        1 -> radioGroup.check(binding.emoji5.id)
                        2 -> radioGroup.check(binding.emoji4.id)
                        3 -> radioGroup.check(binding.emoji3.id)
                        4 -> radioGroup.check(binding.emoji2.id)
                        5 -> radioGroup.check(binding.emoji1.id)
                    }
                } else
                    radioGroup.clearCheck()

                clearError()
            }

            else -> {
            }
        }

        // Both observers are bound to this fragment's lifecycle and route into
        // FragmentCallbackAdapter, told apart only by the numbers 1 and 2.
        LiveDataObservers.observe(this, trackerViewModel.uiState, Observer(FragmentCallbackAdapter(this, 1)))

        LiveDataObservers.observe(this, keyboardVisibility(requireView().rootView), Observer(FragmentCallbackAdapter(this, 2)))

        // Resizes the window when the soft keyboard opens, and nothing happens if there is no
        // dialog.
        dialog?.window?.apply {
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

    }

    override fun getTheme(): Int = R.style.RoundedCornerCalendarBottomSheet
}
