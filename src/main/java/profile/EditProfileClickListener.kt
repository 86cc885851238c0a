package profile

import android.view.View
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import com.bumptech.glide.c_2
import dialogs.DialogBuilder
import extensions.findNavController
import kotlin.jvm.internal.k_2
import lang.KeyValuePair
import listeners.CancelDialogClickListener
import app.ui.listeners.MultiActionDialogClickListener

/**
 * Click listener shared by several views. `type` picks the action: 0 opens the image chooser, 1
 * asks before leaving, and any other value opens the country selector.
 */
class EditProfileClickListener(private val fragment: EditProfileFragment,
                               private val type: Int): View.OnClickListener {
    override fun onClick(clickedView: View?) {
        when(type) {
            0 -> {
                // Tells the chooser to accept any image type and only one file.
                val arguments = c_2.y(KeyValuePair("mimeTypes", arrayOf("image/*")),
                                                KeyValuePair("singleFile", true))
                // the last argument marks the parameters left at their defaults
                k_2.a1(fragment.findNavController(),
                        R.id.action_editProfileFragment_to_chooserBottomSheetDialogFragment, arguments, 4)
            }
            1 -> {
                val alertDialog = DialogBuilder(fragment.requireContext(), R.style.Widget_MellaLin_CustomAlertDialog)
                        .setTitle(R.string.edit_profile_leave_dialog_title_text)
                        .setMessage(R.string.edit_profile_leave_dialog_description_text)
                        .setCancelable(true)
                        .setPositiveButton(R.string.edit_profile_leave_dialog_positive_button_text,
                                MultiActionDialogClickListener(fragment, 2))
                        .setNegativeButton(R.string.cancel, CancelDialogClickListener(8))
                        .create()
                // Registered before show() so it already runs on this first showing.
                alertDialog.setOnShowListener(AlertDialogShowListener(dialog = alertDialog, fragment = fragment))
                alertDialog.show()
            } else -> {
                // The country selector gets no arguments.
                k_2.a1(fragment.findNavController(),
                        R.id.action_editProfileFragment_to_countrySelectorBottomSheet, null, 6)
            }
        }
    }
}
