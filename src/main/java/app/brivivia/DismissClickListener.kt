/*
 * Handles the OK button of an error dialog. The dialog is always dismissed, and the fragment's
 * back stack is popped only when popBack is true.
 */
package app.brivivia

import android.content.DialogInterface
import androidx.navigation.fragment.findNavController
import co.mellalin.client.ui.workouts.result.BriviViaFragment

class DismissClickListener(
    private val popBack: Boolean,
    private val fragment: BriviViaFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (popBack) {
            fragment.findNavController().popBackStack()
        }
    }
}
