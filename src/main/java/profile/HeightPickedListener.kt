package profile

import android.content.DialogInterface
import co.mellalin.client.ui.account.profile.EditProfileFragment
import databinding.DialogHeightPickerBinding

/** The height picker's Select: writes the picked feet and inches into the height field (DialogActionClickListener kind 3). */
class HeightPickedListener(
    private val fragment: EditProfileFragment,
    private val binding: DialogHeightPickerBinding,
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        val editText = fragment.binding.heightInput.editText
        // With no EditText in the height input, the picker values are dropped but the
        // dialog still closes.
        if (editText != null) {
            val feet = binding.feetPicker.value
            val inches = binding.inchesPicker.value

            // Example: feet 5 and inches 11 give 5' 11''. Inches are marked with two
            // single quotes, and %d follows the default locale.
            val format = String.format("%d' %d''", feet, inches)

            editText.setText(format)
        }

        di.dismiss()
    }
}
