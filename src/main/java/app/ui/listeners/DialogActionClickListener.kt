package app.ui.listeners

import android.content.DialogInterface
import android.widget.Toast
import androidx.annotation.StringRes
import co.mellalin.client.ui.account.AccountCoachFragment
import extensions.copyToClipboard

/**
 * first and second are cast according to kind, so a kind paired with the wrong argument types
 * throws ClassCastException when the button is clicked.
 */
class DialogActionClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {

        when (kind) {

            // Kind 0 (an attachment's link) and kinds 5, 7, 8 and the last (another version's metric and workout screens'
            // error dialogs) stay out with their callers.

            1 ->{
                val f = first as AccountCoachFragment
                val sysInfo = second as String

                // A null context counts as a failed copy, so the failure message is chosen.
                val success = f.context?.let { copyToClipboard(it, sysInfo); true } == true

                @StringRes val messageRes = if (success) {
                    co.mellalin.client.R.string.system_info_copied_text
                } else {
                    co.mellalin.client.R.string.system_info_failed_to_copy
                }

                Toast.makeText(f.context, messageRes, Toast.LENGTH_LONG).show()

                di.dismiss()
            }

            // Kind 2, copying the client's system info, is in app.account.coach.SystemInfoClickListener.

            // Kind 3, the height picked in the edit profile screen, is profile.HeightPickedListener.

            // Kind 4, applying the environment picked at login, is EnvironmentSelectListener.

            // Kind 9 (removing a nutrition log's media) is app.nutrition.NutritionMediaRemoveListener.
        }

    }

}
