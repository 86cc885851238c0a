package app.account.coach

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.coach.state.DisplayCoachInfo
import app.ui.listeners.DialogActionClickListener
import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountCoachFragment

/**
 * The coach account's system info row (AccountViewStateRenderer's kind 0, the only kind): the coach's name and email,
 * the app's version (with [environmentSuffix], the environment's name outside production), Android's version, the
 * device and push, in a dialog whose Copy button puts the same text on the clipboard (DialogActionClickListener kind 1).
 */
class CoachAccountClickListener(
    val fragment: AccountCoachFragment,
    val info: DisplayCoachInfo,
    val environmentSuffix: String,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val message = listOf(
            fragment.getString(R.string.system_info_name_email, info.coachName, info.coachEmail),
            fragment.getString(R.string.system_info_app_version,
                "${info.deviceInfo.appVersion} (${info.deviceInfo.appBuildNum})$environmentSuffix"),
            fragment.getString(R.string.system_info_android_version, info.deviceInfo.systemVersion),
            fragment.getString(R.string.system_info_device, info.deviceInfo.deviceType),
            fragment.getString(if (info.deviceInfo.pushEnabled) R.string.system_info_push_enabled else R.string.system_info_push_disabled),
        ).joinToString("\n")
        AlertDialog.Builder(v.context)
            .setTitle(R.string.account_system_info)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.copy, DialogActionClickListener(1, fragment, message))
            .show()
    }
}
