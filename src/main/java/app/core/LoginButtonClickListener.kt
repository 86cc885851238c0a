/*
 * Routes login screen clicks by kind. Kind 0 saves the CLIENT role and kind 1 saves the COACH
 * role, each before calling the matching fragment callback. Any other kind hides the keyboard and
 * submits.
 */
package app.core

import android.view.View
import app.auth.SessionStore
import app.util.hideKeyboard
import app.widget.UserRole
import co.mellalin.client.ui.login.LoginUserFragment

class LoginButtonClickListener(val fragment: LoginUserFragment, val kind: Int) : View.OnClickListener {
  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        (fragment.viewModel.session as SessionStore).saveUserRole(UserRole.CLIENT)
        fragment.onClientRoleSelected()
      }
      1 -> {
        (fragment.viewModel.session as SessionStore).saveUserRole(UserRole.COACH)
        fragment.onCoachRoleSelected()
      }
      else -> {
        // Requires a non-null clicked view.
        v!!.hideKeyboard()
        fragment.onSubmitClicked()
      }
    }
  }
}
