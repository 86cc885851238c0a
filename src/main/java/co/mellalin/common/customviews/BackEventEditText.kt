/*
 * An edit text that reacts to the back key released while the keyboard is up: if a listener is
 * set, the binder's fragment clears focus and the binder's edit text is made read-only and
 * ellipsized at the end. Every key event is still dispatched as usual.
 */
package co.mellalin.common.customviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent

import androidx.appcompat.widget.AppCompatEditText

import edittext.OnEditTextImeBackListener

import app.coach.editworkout.BackEventTextBinder

class BackEventEditText @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?
) : AppCompatEditText(context!!, attrs) {
    private var imeBackListener: OnEditTextImeBackListener? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            imeBackListener?.let {
                text.toString()
                // The listener must be a BackEventTextBinder, otherwise this cast throws.
                val listener = it as BackEventTextBinder
                listener.fragment.clearFocusIfNeeded()
                val editText = listener.editText
                // Removing the key listener stops typing; the target is the binder's edit text,
                // which need not be this view.
                editText.keyListener = null
                editText.ellipsize = TextUtils.TruncateAt.END
            }
        }

        // Whatever dispatchKeyEvent returns is returned here, so the key counts as consumed
        // whenever a handler takes it.
        return dispatchKeyEvent(event)
    }

    fun setOnEditTextImeBackListener(listener: OnEditTextImeBackListener?) {
        imeBackListener = listener
    }

}
