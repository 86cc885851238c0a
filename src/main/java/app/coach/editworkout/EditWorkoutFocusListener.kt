package app.coach.editworkout

import android.text.method.TextKeyListener
import android.view.View
import app.util.showKeyboard
import co.mellalin.common.customviews.BackEventEditText

// viewId selects which of the handlers below runs and what type target has
class EditWorkoutFocusListener(
    @JvmField val target: Any,
    @JvmField val viewId: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // target must match viewId: 0 is a BackEventEditText. A mismatch throws
        // ClassCastException.
        when (viewId) {
            0 -> {
                val text = target as BackEventEditText
                if (hasFocus) {
                    text.showKeyboard()
                    // On focus, ellipsizing is removed and a key listener is set so the text can
                    // be edited. The editor action listener reverses both on Done.
                    text.setEllipsize(null)
                    text.setKeyListener(TextKeyListener(TextKeyListener.Capitalize.NONE, true))
                }
            }
            // Kinds 1 to 4 (the countdown's note, a group of fields, a text field's end icon and
            // focus-aware text fields) name classes of no screen in the build.
        }
    }
}
