package app.core

import androidx.appcompat.app.AlertDialog
import app.update.UpdateFlow
import app.update.UpdateInfo
import app.update.UpdateOptions
import co.mellalin.client.R
import co.mellalin.client.ui.login.LoginActivity
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 and any kind above 2 handle an UpdateInfo. Kinds 1 and 2 configure an AlertDialog
 * builder.
 */
class LoginDialogDispatcher(
    val activity: LoginActivity,
    val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun onUpdateInfo(info: UpdateInfo) {
        when (kind) {
            0 -> {
                // If an in-app update is already running, resume the update.
                if (info.availability == 3) {
                    // fails when the lateinit update manager was never set
                    activity.appUpdateManager
                    UpdateFlow.start(info, activity)
                }
            }
            else -> {
                // The update flow starts only when an intent exists for the default options.
                // Otherwise the failure dialog, configured by kind 2, is shown.
                if (info.availability == 2 && info.pendingIntentFor(UpdateOptions.defaultOptions()) != null) {
                    activity.appUpdateManager
                    UpdateFlow.start(info, activity)
                } else {
                    kotlin.jvm.internal.k_2.Y1(
                        activity, R.string.login_error_google_updated_failure_title,
                        R.string.login_error_google_updated_failure_message, false,
                        LoginDialogDispatcher(activity, 2), 4
                    )
                }
            }
        }
    }

    fun configureDialog(builder: AlertDialog.Builder) {
        when (kind) {
            1 -> {
                // Both dialogs are non-cancelable, so the user must pick the positive or the
                // cancel button.
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.login_error_app_ood_positive, LoginActivityDialogListener(activity, 2))
                builder.setNegativeButton(R.string.cancel, LoginActivityDialogListener(activity, 3))
            }
            else -> {
                builder.setCancelable(false)
                builder.setPositiveButton(
                    R.string.login_error_google_updated_failure_positive,
                    LoginActivityDialogListener(activity, 4)
                )
                builder.setNegativeButton(R.string.cancel, LoginActivityDialogListener(activity, 5))
            }
        }
    }

    /**
     * A value of the wrong type for the kind throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> onUpdateInfo(value as UpdateInfo)
            1 -> configureDialog(value as AlertDialog.Builder)
            2 -> configureDialog(value as AlertDialog.Builder)
            else -> onUpdateInfo(value as UpdateInfo)
        }
        return Unit
    }
}
