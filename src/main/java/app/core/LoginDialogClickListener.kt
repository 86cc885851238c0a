package app.core

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.listener.ActivityFailureListener
import co.mellalin.client.ui.login.LoginActivity
import kotlin.jvm.internal.k_2
import kotlin.system.exitProcess

// kind selects the dialog button action
class LoginDialogClickListener(private val activity: LoginActivity, val kind: Int) : DialogInterface.OnClickListener {
 override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> k_2.K1(activity, k_2.p(activity, ""))
            1 -> {
                activity.finish()
                // exitProcess ends the whole process right away, not just this activity.
                exitProcess(0)
            }
            2 -> {
                // The dialog closes first. The update info then arrives asynchronously through the
                // success or failure listener.
                dialog!!.dismiss()
                val task = activity.appUpdateManager.appUpdateInfo
                task.addOnSuccessListener(FunctionSuccessListener(LoginActivityCallback(activity, 3), 1))
                task.addOnFailureListener(ActivityFailureListener(activity, 28))
            }
            3 -> {
                activity.finish()
                exitProcess(0)
            }
            4 -> try {
                // This tries the store app first. If no activity handles the market URI, the web
                // store page opens instead.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.client")))
            } catch (e: ActivityNotFoundException) {
                k_2.K1(activity, "https://play.google.com/store/apps/details?id=com.example.client")
            }
            else -> {
                activity.finish()
                exitProcess(0)
            }
        }
    }
}
