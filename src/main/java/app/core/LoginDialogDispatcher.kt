/*
 * Supplies the login activity's Play update handling and its update dialogs. An AppUpdateInfo
 * either starts the update flow or falls back to a failure dialog. Dialog builders get
 * non-cancelable buttons wired to LoginDialogClickListener kinds 2 to 5. showUpdateFailure builds
 * the failure dialog, lets kind 2 add its buttons, and then shows it.
 */
package app.core

import androidx.appcompat.app.AlertDialog
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import co.mellalin.client.R
import co.mellalin.client.ui.login.LoginActivity
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 and any kind above 2 handle an AppUpdateInfo. Kinds 1 and 2 configure an AlertDialog
 * builder.
 */
class LoginDialogDispatcher(
    val activity: LoginActivity,
    val kind: Int
) : Lambda<Any?>(1), (Any?) -> Any? {

    fun onUpdateInfo(info: AppUpdateInfo) {
        when (kind) {
            // Kind 0 only resumes an update when the value is 3, Play Core's developer-triggered
            // update in progress. Any other value does nothing.
            0 -> {
                // If an in-app update is already running, resume the update.
                if (info.updateAvailability() == 3) {
                    // fails when the lateinit update manager was never set
                    activity.startUpdateFlow(info)
                }
            }
            else -> {
                // Value 2 is Play Core's UPDATE_AVAILABLE. The flow starts only if an immediate
                // update is also allowed; in every other case, including no update at all, the
                // failure dialog is shown.
                if (info.updateAvailability() == 2 &&
                    info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                    activity.startUpdateFlow(info)
                } else {
                    showUpdateFailure(activity)
                }
            }
        }
    }

    /**
     * Kind 1 gives the app-out-of-date buttons (listeners 2 and 3); every other kind gives the
     * update-failure buttons (listeners 4 and 5).
     */
    fun configureDialog(builder: AlertDialog.Builder) {
        when (kind) {
            1 -> {
                // Not cancelable, so back or an outside tap can't dismiss the dialog and the user
                // has to pick a button.
                builder.setCancelable(false)
                builder.setPositiveButton(R.string.login_error_app_ood_positive, LoginDialogClickListener(activity, 2))
                builder.setNegativeButton(R.string.cancel, LoginDialogClickListener(activity, 3))
            }
            else -> {
                builder.setCancelable(false)
                builder.setPositiveButton(
                    R.string.login_error_google_updated_failure_positive,
                    LoginDialogClickListener(activity, 4)
                )
                builder.setNegativeButton(R.string.cancel, LoginDialogClickListener(activity, 5))
            }
        }
    }

    /**
     * The argument is cast to the type the kind expects, so passing the wrong type throws
     * ClassCastException; the result is always Unit.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> onUpdateInfo(value as AppUpdateInfo)
            1 -> configureDialog(value as AlertDialog.Builder)
            2 -> configureDialog(value as AlertDialog.Builder)
            else -> onUpdateInfo(value as AppUpdateInfo)
        }
        return Unit
    }
}

/** The update couldn't start through Google Play: the dialog, configured by LoginDialogDispatcher kind 2, offers the store. */
fun showUpdateFailure(activity: LoginActivity) {
    val builder = AlertDialog.Builder(activity).setTitle(R.string.login_error_google_updated_failure_title)
        .setMessage(R.string.login_error_google_updated_failure_message)
    // The buttons have to be set on the builder before show(), which builds the dialog from the
    // builder's state at that moment.
    LoginDialogDispatcher(activity, 2)(builder)
    builder.show()
}
