package extensions

import android.view.View
import android.widget.PopupMenu
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import co.mellalin.client.R

/**
 * The popup menu of [anchor] with its one item [menuText]; choosing it asks to confirm, with [description], before
 * [onDelete] runs (R8's k_2.S1).
 */
fun Fragment.showDeleteMenu(anchor: View, @StringRes menuText: Int, @StringRes description: Int, onDelete: () -> Unit) {
    PopupMenu(requireContext(), anchor).apply {
        menu.add(menuText)
        setOnMenuItemClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.progress_picture_alert_dialog_title)
                .setMessage(description)
                .setPositiveButton(R.string.progress_picture_alert_dialog_positive_button) { _, _ -> onDelete() }
                .setNegativeButton(R.string.cancel, null)
                .show()
            true
        }
        show()
    }
}
