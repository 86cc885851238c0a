package app.ui.listeners

import android.content.DialogInterface
import android.widget.Toast
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.profile.EditProfileFragment
import co.mellalin.client.ui.login.ForgotPasswordDialogFragment
import co.mellalin.client.ui.login.LoginActivity
import app.support.navControllerOf
import app.coach.EnumValues
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.k_2
import app.core.Environment

/**
 * target's type depends on kind, and a mismatched pair throws ClassCastException on click.
 */
class MultiActionDialogClickListener(
    private val target: Any,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {

        when (kind) {

            2 ->{
                val fragment = target as EditProfileFragment

                val context = fragment.requireContext()
                val uri = k_2.p(context, "/client/profile/edit")
                k_2.K1(context, uri)
                di.dismiss()
            }

            // Kind 3 (the habit tracker's lost access) is HabitTrackerFragment.showLostAccessDialog.

            4 ->{
                val dialog = target as ForgotPasswordDialogFragment
                // Closes this alert first, then the ForgotPasswordDialogFragment behind it.
                di.dismiss()
                dialog.dismiss()
            }

            5 ->{
                val environment = target as Ref.ObjectRef<Environment?>

                // Index order must match the picker's item order, and any other index falls back
                // to PRODUCTION. This only records the choice; DialogActionClickListener kind 4
                // applies it.
                environment.element = when (which) {
                    0 -> {
                        Environment.PRODUCTION
                    }
                    1 -> {
                        Environment.STAGING
                    }
                    2 -> {
                        Environment.LOCAL
                    }
                    3 -> {
                        Environment.QA
                    }
                    else -> Environment.PRODUCTION
                }
            }

            // Kind 6 (the nutrition info's error) is NutritionInfoResultHandler's.

            // The exercise history error dialog's OK (the former else) is exercisehistory.ExerciseHistoryErrorListener.
        }

    }
}
