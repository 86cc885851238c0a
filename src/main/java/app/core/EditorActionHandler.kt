/*
 * Handles the keyboard's Done action on a text field. It hides the keyboard and then submits
 * either the forgot-password dialog or the login screen, picked by kind. Other editor actions are
 * not handled here.
 */
package app.core

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.util.hideKeyboard
import co.mellalin.client.ui.login.ForgotPasswordDialogFragment
import co.mellalin.client.ui.login.LoginUserFragment

// kind selects the target: 0 forgot password dialog, otherwise the login screen
class EditorActionHandler(private val target: Any, val kind: Int) : TextView.OnEditorActionListener {
 override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            0 -> {
                val fragment = target as ForgotPasswordDialogFragment
                // Returning true marks Done as handled, and every other action returns false so it
                // is not consumed.
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        // A null view throws here, before submit runs.
                        view!!.hideKeyboard()
                        fragment.submit()
                        true
                    }
                    else -> false
                }
            }
            else -> {
                val fragment = target as LoginUserFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        view!!.hideKeyboard()
                        fragment.login()
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
