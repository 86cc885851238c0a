/*
 * Handles the keyboard's Done action on a BackEventEditText in the edit-workout screen, ending
 * editing and making the field read-only again.
 */
package app.coach.editworkout

import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import co.mellalin.common.customviews.BackEventEditText
import app.util.hideKeyboard

class EditWorkoutEditorActionListener(
    @JvmField val fragment: EditWorkoutFragment,
    @JvmField val viewId: BackEventEditText
) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var result = false
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.clearFocusIfNeeded()
            viewId.hideKeyboard()
            // Removing the key listener stops further typing, and END ellipsizing truncates long
            // text; the focus listener restores both when the field regains focus.
            viewId.setKeyListener(null)
            viewId.setEllipsize(TextUtils.TruncateAt.END)
            result = true
        }
        // Only Done is consumed; other actions return false so their default handling still runs.
        return result
    }

}
