package app.core

import android.view.View
import app.util.hideKeyboard
import co.mellalin.client.ui.login.ForgotPasswordDialogFragment

// kind 0 closes the dialog, any other kind submits the form
class ForgotPasswordClickListener(private val fragment: ForgotPasswordDialogFragment, val kind: Int) : View.OnClickListener {
 override fun onClick(view: View?) {
        when (kind) {
            0 -> fragment.dismiss()
            else -> {
                // The keyboard is hidden before submitting. A null view throws before submit runs.
                view!!.hideKeyboard()
                fragment.submit()
            }
        }
    }
}
