package app.core

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.util.hideKeyboard
import co.mellalin.client.ui.login.ForgotPasswordDialogFragment
import co.mellalin.client.ui.login.LoginUserFragment
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity

// kind selects the target: 0 forgot password dialog, 1 login screen, otherwise the article search
class EditorActionHandler(private val target: Any, val kind: Int) : TextView.OnEditorActionListener {
 override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Only IME_ACTION_DONE is consumed. Returning false for other actions lets the default
        // editor handling run.
        return when (kind) {
            0 -> {
                val fragment = target as ForgotPasswordDialogFragment
                when (actionId) {
                    EditorInfo.IME_ACTION_DONE -> {
                        view!!.hideKeyboard()
                        fragment.submit()
                        true
                    }
                    else -> false
                }
            }
            1 -> {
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
            else -> IntercomArticleSearchActivity.h(target as IntercomActivityArticleSearchBinding, view, actionId, event)
        }
    }
}
