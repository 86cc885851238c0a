/*
 * Runs after each edit of the phone field and sets or clears its error, which the save listener
 * checks before sending the form.
 */
package profile

import android.text.Editable
import android.text.TextWatcher
import app.binding.EditProfileBinding
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment

/** Marks the phone field while it holds no phone number (EditProfileTextWatcher kind 0). */
class PhoneTextWatcher(private val fragment: EditProfileFragment, private val binding: EditProfileBinding) : TextWatcher {
    override fun afterTextChanged(input: Editable?) {
        val phone = input?.toString()?.replace(" ", "")?.replace("-", "")
        // Spaces and dashes are ignored, then an optional plus and 9 to 12 digits pass; e.g. "+1
        // 555-123-4567" becomes "+15551234567", 11 digits. Empty or blank input clears the error.
        if (!phone.isNullOrBlank() && !Regex("^[+]?[0-9]{9,12}$").matches(phone)) {
            binding.phoneInput.isErrorEnabled = true
            binding.phoneInput.error = fragment.getString(R.string.edit_profile_phone_error_text)
        } else {
            binding.phoneInput.isErrorEnabled = false
            binding.phoneInput.error = ""
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
