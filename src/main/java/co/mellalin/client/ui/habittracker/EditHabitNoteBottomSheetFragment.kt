/*
 * Runs a bottom sheet for editing the note of the tracking entry held in the activity-scoped
 * HabitGoalViewModel. On view creation it fills the text field from trackingData.notes with the
 * cursor at the end and resizes the dialog for the keyboard. Each time the keyboard opens it moves
 * the cursor to the end again. On dismiss it compares the field with the stored note and saves
 * through saveTaskValue only when they differ.
 */
package co.mellalin.client.ui.habittracker

import android.content.DialogInterface
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.binding.EditNotesBinding
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import extensions.applyThemeColors
import extensions.keyboardVisibility
import extensions.observeLiveData
import habit.goal.HabitGoalViewModel
import app.ui.habittracker.EditNotesBindingInflater
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EditHabitNoteBottomSheetFragment : BaseViewBindingFragment<EditNotesBinding>(EditNotesBindingInflater) {

    /**
     * Shared with the host activity, so trackingData is whatever the activity or its other
     * fragments last set.
     */
    private val viewModel: HabitGoalViewModel by activityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyleAboveKeyboard)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The text is read before super.onDismiss so the save uses what was on screen at
        // dismissal.
        val text = binding.etAddNotes.text.toString()
        // With no trackingData nothing is saved. A null stored note never equals the field text,
        // so even an empty field is saved in that case.
        viewModel.trackingData?.let { trackingData ->
            if (text != trackingData.notes) {
                // Only the note text and the entry's id vary between calls; the other arguments
                // are fixed values.
                viewModel.saveTaskValue(trackingData.trackingId, viewModel.getFormattedDate(), "", 0F, text, true)
            }
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.also { binding ->
            binding.tilAddNotes.applyThemeColors()
            binding.etAddNotes.let {
                // Claiming the touch stream keeps the parent from taking drags inside the field.
                // Returning false still lets the EditText handle the event itself.
                it.setOnTouchListener { v, event ->
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    // ACTION_MASK strips the pointer-index bits so ACTION_UP matches on
                    // multi-touch events too.
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    false
                }
                it.requestFocus()
            }
            // If the view is already gone this stays null and no keyboard observer is attached.
            val keyboardState = getView()?.rootView?.let {
                keyboardVisibility(it)
            }
            if (keyboardState != null) observeLiveData(this, keyboardState) { isOpen ->
                if (isOpen == true) {
                    // The cursor moves to the end of the field's current text, not the stored
                    // note, and only when a non-empty note exists.
                    if (viewModel.trackingData?.notes?.isNotEmpty() == true) {
                        val notesField = binding.etAddNotes
                        notesField.setSelection(notesField.text.toString().length)
                    }
                }
            }
            // ADJUST_RESIZE shrinks the dialog window when the keyboard opens instead of letting
            // the keyboard cover it. getDialog is null when the fragment is not shown as a dialog.
            getDialog()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            // When there is no stored note, the field keeps its current content.
            viewModel.trackingData?.notes?.run {
                binding.etAddNotes.setText(this)
                binding.etAddNotes.setSelection(this.length)
            }
        }

    }

    /**
     * DialogFragment builds its dialog with the theme returned here.
     */
    override fun getTheme(): Int {
        return R.style.RoundedCornerCalendarBottomSheet
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
