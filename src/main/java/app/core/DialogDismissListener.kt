package app.core

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import co.mellalin.client.ui.login.LoginActivity

// kind 0 cancels the environment selection, any other kind pops the navigation back stack
class DialogDismissListener(private val target: Any, val kind: Int) : DialogInterface.OnDismissListener {
 /**
  * Target must be a LoginActivity for kind 0 and a Fragment for any other kind, or the cast throws.
  */
 override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val activity = target as LoginActivity
                // Failing with an exception makes a dismissal count as a canceled selection
                // instead of leaving it pending.
                activity.environmentSelection.completeExceptionally(Exception("Environment selection canceled"))
            }
            else -> {
                val owner = target as Fragment
                owner.findNavController().popBackStack()
            }
        }
    }
}
