package app.coach.editworkout

import android.text.method.TextKeyListener
import android.view.View
import android.widget.EditText
import co.mellalin.common.customviews.BackEventEditText
import app.timer.ui.CountdownFragment
import textinput.FocusAwareDelegate
import textinput.IconVisibilityDelegate
import viewutils.ViewUtils

// viewId selects which of the handlers below runs and what type target has
class EditWorkoutFocusListener(
    @JvmField val target: Any,
    @JvmField val viewId: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // target must match viewId: 0 is a BackEventEditText, 1 a CountdownFragment, 2 an
        // Array<EditText>, 3 an IconVisibilityDelegate, and anything else a FocusAwareDelegate. A
        // mismatch throws ClassCastException.
        when (viewId) {
            0 -> {
                val text = target as BackEventEditText
                if (hasFocus) {
                    ViewUtils.showKeyboard(text)
                    // On focus, ellipsizing is removed and a key listener is set so the text can
                    // be edited. The editor action listener reverses both on Done.
                    text.setEllipsize(null)
                    text.setKeyListener(TextKeyListener(TextKeyListener.Capitalize.NONE, true))
                }
            }
            1 -> {
                val fragment = target as CountdownFragment
                if (hasFocus) {
                    fragment.viewModel6.workoutNoteRequester.editButtonHandler()
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val texts = target as Array<EditText>
                // If any listed field still has focus, the call below is skipped.
                for (text in texts) {
                    if (text.hasFocus()) {
                        return
                    }
                }
                com.bumptech.glide.c_2.v0(v)
            }
            3 -> {
                val delegate = target as IconVisibilityDelegate
                delegate.animateVisibility(delegate.shouldBeVisible())
            }
            else -> {
                val delegate = target as FocusAwareDelegate
                delegate.isFocused = hasFocus
                delegate.updateState()
                // Losing focus also collapses the delegate and clears any pending show.
                if (!hasFocus) {
                    delegate.setExpanded(false)
                    delegate.showPending = false
                }
            }
        }
    }
}
