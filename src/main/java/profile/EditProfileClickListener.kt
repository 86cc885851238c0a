/*
 * Handles clicks on the edit-profile screen, with type choosing the action. A type of 0 opens a
 * chooser sheet for a single image, and 1 shows a leave-confirmation dialog. Every other value
 * opens the country selector.
 */
package profile

import android.view.View
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.support.navigateSafe

class EditProfileClickListener(private val fragment: EditProfileFragment,
                               private val type: Int): View.OnClickListener {
    override fun onClick(clickedView: View?) {
        when(type) {
            0 -> {
                // The chooser receives its filter as bundle keys: any image MIME type, and one
                // file only.
                val arguments = bundleOf("mimeTypes" to arrayOf("image/*"), "singleFile" to true)
                fragment.findNavController().navigateSafe(
                        R.id.action_editProfileFragment_to_chooserBottomSheetDialogFragment, arguments)
            }
            1 -> {
                val alertDialog = AlertDialog.Builder(fragment.requireContext(), R.style.Widget_MellaLin_CustomAlertDialog)
                        .setTitle(R.string.edit_profile_leave_dialog_title_text)
                        .setMessage(R.string.edit_profile_leave_dialog_description_text)
                        .setCancelable(true)
                        .setPositiveButton(R.string.edit_profile_leave_dialog_positive_button_text,
                                EditOnWebClickListener(fragment))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                // The listener is set before show() so the button colors are applied once the
                // dialog has created its buttons.
                alertDialog.setOnShowListener(AlertDialogShowListener(dialog = alertDialog, fragment = fragment))
                alertDialog.show()
            } else -> {
                fragment.findNavController().navigateSafe(
                        R.id.action_editProfileFragment_to_countrySelectorBottomSheet, null)
            }
        }
    }
}
