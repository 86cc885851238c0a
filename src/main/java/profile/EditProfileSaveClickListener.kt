/*
 * Turns the edit profile form into a UserProfileUiModel and hands it to the fragment's view model
 * to save. A phone or time zone field in error stops the save; otherwise units, height and
 * birthday are converted to the server's form, and the loading state is set before updateProfile
 * runs.
 */
package profile

import android.view.View
import androidx.lifecycle.viewModelScope
import app.imageupload.LoadingState
import app.profile.UserProfileUiModel
import app.util.time.parseLocalDate
import app.widget.DateFormats
import co.mellalin.client.ui.account.profile.EditProfileFragment
import extensions.isImperialUnit
import kotlinx.coroutines.launch
import org.joda.time.format.DateTimeFormat

/** The edit profile screen's save: the form's fields sent as the user's profile (ClickDispatcher kind 3). */
class EditProfileSaveClickListener(private val fragment: EditProfileFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val binding = fragment.binding

        // Focus the first field that shows an error and stop
        if (binding.phoneInput.isErrorEnabled) {
            // Focusing the field's child makes the user see the error, and the return keeps a
            // flagged value from being sent.
            binding.phoneInput.editText?.let { it.parent.requestChildFocus(it, it) }
            return
        } else if (binding.timeZoneInput.isErrorEnabled) {
            binding.timeZoneInput.editText?.let { it.parent.requestChildFocus(it, it) }
            return
        }

        val unit = binding.unitsInput.editText?.text.toString()

        // Text that isImperialUnit accepts becomes "imperial", "metric" in any case stays
        // "metric", anything else is sent as an empty string.
        val units = if (unit.isImperialUnit()) {
            "imperial"
        } else if (unit.equals("metric", true)) {
            "metric"
        } else {
            ""
        }

        val viewModel = fragment.viewModel()
        val firstName = binding.firstNameInput.editText?.text.toString()
        val lastName = binding.lastNameInput.editText?.text.toString()
        val email = binding.emailInput.editText?.text.toString()
        val phone = binding.phoneInput.editText?.text.toString()
            .replace(" ", "")
            .replace("-", "")
        val heightInString = binding.heightInput.editText?.text.toString()

        val height = if (heightInString.isBlank()) {
            null
        } else if (units.isImperialUnit()) {
            val arr = heightInString.split("'")
            val feetString = arr[0]
            var totalInches = 0

            feetString.toIntOrNull()?.let { feet ->
                val inchString = arr.getOrNull(1)?.drop(1) ?: ""
                inchString.toIntOrNull()?.let { inch ->
                    totalInches = feet * 12
                    totalInches += inch
                }
            }

            totalInches
        } else {
            // Metric height must be a whole number; "180.5" becomes null.
            heightInString.toIntOrNull()
        }

        val weightInString = binding.weightInput.editText?.text.toString()
        val weight = weightInString.toDoubleOrNull()

        val birthdayString = binding.birthdayInput.editText?.text.toString()
        // The field holds MONTH_DAY_YEAR text; it is sent as YEAR_MONTH_DAY, or as an empty string
        // when the field is empty.
        val birthday = if (birthdayString.isNotEmpty()) {
            birthdayString.parseLocalDate(DateFormats.MONTH_DAY_YEAR).toString(
                DateTimeFormat.forPattern(
                    DateFormats.YEAR_MONTH_DAY.value
                )
            )
        } else {
            ""
        }

        val gender = binding.genderInput.editText?.text.toString().lowercase()
        val address = binding.locationInput.editText?.text.toString()
        val timeZone = binding.timeZoneInput.editText?.text.toString()
        val skypeId = binding.skypeInput.editText?.text.toString()

        val editProfileState = UserProfileUiModel(
            firstName = firstName,
            lastName = lastName,
            email = email,
            phoneNumber = phone,
            height = height,
            weight = weight,
            birthday = birthday,
            gender = gender,
            location = address,
            timeZone = timeZone,
            units = units,
            skype = skypeId
        )
        // The loading state is set on the calling thread before the launch, so the screen shows
        // progress before updateProfile starts on the IO dispatcher.
        viewModel.stateFlow.value = LoadingState
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            viewModel.updateProfile(editProfileState)
        }
    }
}
