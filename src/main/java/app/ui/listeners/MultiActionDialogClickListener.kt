package app.ui.listeners

import android.content.DialogInterface
import co.mellalin.client.ui.login.ForgotPasswordDialogFragment

/**
 * target's type depends on kind, and a mismatched pair throws ClassCastException on click.
 */
class MultiActionDialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {

        when (kind) {

            // Kind 2, editing the profile on the web, is profile.EditOnWebClickListener.

            // Kind 3 (the habit tracker's lost access) is HabitTrackerFragment.showLostAccessDialog.

            4 ->{
                val dialog = target as ForgotPasswordDialogFragment
                // Closes this alert first, then the ForgotPasswordDialogFragment behind it.
                di.dismiss()
                dialog.dismiss()
            }

            // Kind 5, the environment picked in the login's environment picker, is EnvironmentPickListener.

            // Kind 6 (the nutrition info's error) is NutritionInfoResultHandler's.

            // The exercise history error dialog's OK (the former else) is exercisehistory.ExerciseHistoryErrorListener.
        }

    }
}
