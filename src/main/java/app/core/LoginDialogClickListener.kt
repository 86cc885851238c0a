/*
 * Runs the action of a login-screen dialog button chosen by kind: open the web app, quit, check
 * for an app update, or open the store listing. The which argument is ignored.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import co.mellalin.client.ui.login.LoginActivity
import extensions.openUrl
import extensions.webAppUrl
import kotlin.system.exitProcess

// kind selects the dialog button action
class LoginDialogClickListener(private val activity: LoginActivity, val kind: Int) : DialogInterface.OnClickListener {
 override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> activity.openUrl(activity.webAppUrl(""))
            1 -> {
                // finish closes the activity, then exitProcess(0) ends the whole process, so
                // nothing after it runs. Kinds 1 and 3 and every unlisted kind do the same.
                activity.finish()
                exitProcess(0)
            }
            2 -> {
                dialog!!.dismiss()
                // appUpdateInfo completes asynchronously. Its result goes to LoginDialogDispatcher
                // with kind 3, and a failure goes to showUpdateFailure.
                val task = activity.appUpdateManager.appUpdateInfo
                task.addOnSuccessListener(FunctionSuccessListener(LoginDialogDispatcher(activity, 3), 1))
                // Google Play can't say (no store on the device): the store's page is offered instead.
                task.addOnFailureListener { showUpdateFailure(activity) }
            }
            3 -> {
                activity.finish()
                exitProcess(0)
            }
            4 -> try {
                // When no installed app handles the market scheme, the store's web page opens
                // instead.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.client")))
            } catch (e: ActivityNotFoundException) {
                activity.openUrl("https://play.google.com/store/apps/details?id=com.example.client")
            }
            else -> {
                activity.finish()
                exitProcess(0)
            }
        }
    }
}
