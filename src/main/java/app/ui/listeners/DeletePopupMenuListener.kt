/*
 * Reacts to a popup menu's remove item by opening a non-cancelable confirmation dialog, where only
 * the red positive button runs onDelete and then closes the dialog.
 */
package app.ui.listeners

import android.graphics.Color
import android.view.MenuItem
import android.widget.PopupMenu
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

class DeletePopupMenuListener(
        private val fragment: Fragment,
        @StringRes private val messageRes: Int,
        private val onDelete: () -> Unit
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var handled = false
        // Any other item id returns false, so the click is left unconsumed.
        if (item.itemId == co.mellalin.client.R.id.remove) {

            // requireContext throws if the fragment is not attached.
            fragment.requireContext().let {
                AlertDialog.Builder(it)
                        .setTitle(co.mellalin.client.R.string.progress_picture_alert_dialog_title)
                        .setMessage(messageRes)
                        .setCancelable(false)
                        .setPositiveButton(co.mellalin.client.R.string.progress_picture_alert_dialog_positive_button,
                                { di, _ ->
                                    onDelete.invoke()
                                    di.dismiss()
                                })
                        .setNegativeButton(co.mellalin.client.R.string.cancel,
                                DismissClickListener(5))
                        .show().getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.RED)
            }
            // The item counts as handled as soon as the dialog is shown, before the user picks a
            // button.
            handled = true
        }
        return handled
    }
}
