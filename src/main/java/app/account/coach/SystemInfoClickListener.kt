/*
 * Builds six lines of support text from the client profile: client name and email, coach name and
 * email, app version with build, Android version, device and push state. The text appears in an
 * alert dialog with Cancel and Copy, and Copy copies it, toasts the outcome and dismisses.
 */
package app.account.coach

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountFragment
import extensions.copyToClipboard
import login.profile.ClientProfileSuccess

/**
 * Shows the client's system info in a dialog whose Copy button puts the same text on the clipboard
 * (ClickDispatcher kind 0 and DialogActionClickListener kind 2).
 */
class SystemInfoClickListener(
    val fragment: AccountFragment,
    val info: ClientProfileSuccess,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val sb = StringBuilder()
        sb.append(fragment.getString(R.string.system_info_name_email, info.clientName, info.clientEmail)).append('\n')
        sb.append(fragment.getString(R.string.system_info_coach, info.coachName, info.coachEmail)).append('\n')
        // The app version reads as version then build number in parentheses, for example 3.1.0
        // (120).
        sb.append(fragment.getString(
            R.string.system_info_app_version,
            "${info.deviceInfo.appVersion} (${info.deviceInfo.appBuildNum})"
        )).append('\n')
        sb.append(fragment.getString(R.string.system_info_android_version, info.deviceInfo.systemVersion)).append('\n')
        sb.append(fragment.getString(R.string.system_info_device, info.deviceInfo.deviceType)).append('\n')
        // The push line gets no trailing newline, so the message ends without a blank line.
        sb.append(
            fragment.getString(
                if (info.deviceInfo.pushEnabled)
                    R.string.system_info_push_enabled
                else
                    R.string.system_info_push_disabled
            )
        )
        // One string feeds both the dialog and the clipboard, so the copied text matches what is
        // shown.
        val message = sb.toString()
        AlertDialog.Builder(v.context)
            .setTitle(R.string.account_system_info)
            .setMessage(message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.copy) { di, _ ->
                val context = fragment.context
                // When the fragment has no context, nothing is copied and the failure message is
                // picked instead of the copied one.
                context?.let { copyToClipboard(it, message) }
                val messageRes = if (context != null) R.string.system_info_copied_text else R.string.system_info_failed_to_copy
                Toast.makeText(fragment.context, messageRes, Toast.LENGTH_LONG).show()
                di.dismiss()
            }
            .show()
    }
}
