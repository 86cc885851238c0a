/*
 * Click handler for the login chooser's role buttons. It stores a role in the shared session store
 * and then moves to the user login screen through navigateSafe. Kind 0 stores CLIENT.
 */
package app.core

import android.view.View
import androidx.navigation.fragment.findNavController
import app.support.navigateSafe
import app.widget.UserRole
import co.mellalin.client.R
import co.mellalin.client.ui.login.LoginChooserFragment

class LoginChooserClickListener(
    val fragment: LoginChooserFragment,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only 0 is special-cased: every other kind value stores COACH.
        when (kind) {
            0 -> {
                val viewModel = fragment.sharedViewModel
                viewModel.sessionStore.saveUserRole(UserRole.CLIENT)
                fragment.findNavController().navigateSafe(R.id.action_loginChooserFragment_to_loginUserFragment)
            }
            else -> {
                val viewModel = fragment.sharedViewModel
                viewModel.sessionStore.saveUserRole(UserRole.COACH)
                fragment.findNavController().navigateSafe(R.id.action_loginChooserFragment_to_loginUserFragment)
            }
        }
    }
}
