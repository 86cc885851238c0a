/*
 * Applies the environment chosen in the picker once Select is tapped. It clears the session and
 * the push notification state, stores the environment's name in the app's shared preferences, and
 * restarts the app so it starts on that environment. The choice arrives through the Ref.ObjectRef
 * shared with the row listener, so a row must be tapped before Select has any effect.
 */
package app.ui.listeners

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import app.core.Environment2
import co.mellalin.client.MellaLinApp
import co.mellalin.client.ui.login.LoginActivity
import com.jakewharton.processphoenix.PhoenixActivity
import com.pusher.pushnotifications.PushNotifications
import kotlin.jvm.internal.Ref

/**
 * The environment picker's Select (DialogActionClickListener kind 4): the picked environment is stored, the session
 * cleared and the app's process restarted on it.
 */
class EnvironmentSelectListener(
    private val environment: Ref.ObjectRef<Environment2?>,
    private val activity: LoginActivity,
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        // Holds the environment stored by EnvironmentPickListener. If none was picked,
        // nothing happens here.
        environment.element?.let {
            val app = activity.applicationContext as MellaLinApp

            // Clearing the session first means no session from the previous environment is left
            // behind.
            app.sessionProvider.clearSession()

            try {
                // An IllegalStateException from clearing the push state is ignored, so the switch
                // still goes ahead.
                PushNotifications.clearAllState()
            } catch (e: IllegalStateException) {
                // ignored
            }

            val sharedPrefs = app.sharedPreferences
            // commit writes synchronously, unlike apply, so the name is saved before the restart
            // ends this process.
            sharedPrefs.edit().putString("co.mellalin.client.KEY_SELECTED_ENVIRONMENT", it.name).commit()

            // Restart the app process through PhoenixActivity
            val restartIntents = ArrayList<Intent>()
            val packageName = app.packageName
            val packageManager = app.packageManager

            var defaultIntent: Intent? = null

            // prefer the leanback launch intent where leanback is supported
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                defaultIntent = packageManager.getLeanbackLaunchIntentForPackage(packageName)
            }
            if (defaultIntent == null) {
                defaultIntent = packageManager.getLaunchIntentForPackage(packageName)
            }
            // If no launch intent is found, the switch stops here with an exception. By then the
            // session and the stored environment have already changed.
            if (defaultIntent == null) {
                throw IllegalStateException(
                    "Unable to determine default activity for $packageName. " + "Does an activity specify the DEFAULT category in its intent filter?")
            }
            restartIntents.add(defaultIntent)

            // NEW_TASK together with CLEAR_TASK opens the launch activity in a fresh task and
            // removes the old activities.
            restartIntents[0].addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            val restartIntent = Intent(app, PhoenixActivity::class.java)

            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // PhoenixActivity reads the intents to start from this extra.
            restartIntent.putParcelableArrayListExtra("phoenix_restart_intents",
                restartIntents)

            // The current pid tells PhoenixActivity which process to end before it relaunches.
            restartIntent.putExtra(
                "phoenix_main_process_pid", android.os.Process.myPid())

            // Starting the activity from the application context is why NEW_TASK was added to
            // restartIntent.
            app.startActivity(restartIntent)
        }
    }
}
