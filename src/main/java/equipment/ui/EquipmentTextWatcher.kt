/*
 * Enables the equipment screen's update button only while the typed text differs from the
 * fragment's currentQuery, checking again after every edit.
 */
package equipment.ui

import android.text.Editable
import android.text.TextWatcher
import co.mellalin.client.databinding.FragmentEquipmentBinding
import co.mellalin.client.ui.equipment.EquipmentFragment

/** Enables saving while the equipment text differs from the stored one (EditProfileTextWatcher's last kind). */
class EquipmentTextWatcher(private val binding: FragmentEquipmentBinding, private val fragment: EquipmentFragment) : TextWatcher {
    override fun afterTextChanged(input: Editable?) {
        val query = input.toString()
        // The check is an exact, case-sensitive string comparison, so a trailing space counts as a
        // change, and typing the stored text back disables the button again.
        binding.equipmentUpdateButton.isEnabled = query != fragment.currentQuery
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
