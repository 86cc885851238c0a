/*
 * Recolors an alert dialog's positive and negative buttons once it is shown, resolving the color
 * through the edit-profile fragment's context.
 */
package profile

import android.content.DialogInterface
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

class AlertDialogShowListener(private val dialog: AlertDialog, private val fragment: EditProfileFragment):
        DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // requireContext throws if the fragment is not attached when the dialog appears.
        positiveButton.setTextColor(ContextCompat.getColor(this.fragment.requireContext(),
                R.color.dark_slate_blue))

        val cancelButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        cancelButton.setTextColor(ContextCompat.getColor(this.fragment.requireContext(),
            R.color.dark_slate_blue))

    }
}
