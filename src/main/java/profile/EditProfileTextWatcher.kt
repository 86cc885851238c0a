package profile

import android.text.Editable
import android.text.TextWatcher
import co.mellalin.client.R
import co.mellalin.client.ui.account.profile.EditProfileFragment
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import app.binding.EditProfileBinding
import app.coach.model.CoachWorkoutUiModel

/**
 * `type` fixes how the owners are cast. With 0 they are EditProfileFragment and
 * EditProfileBinding. With 1 they are EditWorkoutFragment and CoachWorkoutUiModel. A mismatch
 * throws ClassCastException.
 */
class EditProfileTextWatcher(private val type: Int, private val owner: Any, private val secondaryOwner: Any): TextWatcher {
    override fun afterTextChanged(input: Editable?) {
        when(this.type) {
            0 -> {
                val fragment = this.owner as EditProfileFragment; val binding = secondaryOwner as EditProfileBinding
                val phone = input?.toString()?.replace(" ", "")?.replace("-", "")
                // Blank input is accepted. Otherwise, after spaces and dashes are removed, it
                // needs an optional "+" and 9–12 digits. "+1 555-123-4567" becomes "+15551234567",
                // which passes.
                if (!phone.isNullOrBlank() && !Regex("^[+]?[0-9]{9,12}$").matches(phone)) {
                    binding.phoneInput.isErrorEnabled = true
                    binding.phoneInput.error = fragment.getString(R.string.edit_profile_phone_error_text)
                } else {
                    binding.phoneInput.isErrorEnabled = false
                    binding.phoneInput.error = ""
                }
            }
            1 -> {
                val restDays = input.toString().trim(); val fragment = this.owner as EditWorkoutFragment
                val workout = this.secondaryOwner as CoachWorkoutUiModel

                // For a new workout any non-empty text enables saving. For an existing workout the
                // text must also differ from the saved instructions.
                fragment.isSaveEnabled = if (fragment.navArgs.isNewWorkout) restDays.isNotEmpty() else
                    restDays.isNotEmpty() && restDays != workout.restDayInstructions
                // Only when workoutId is -1L is the text written straight into the view model's
                // workout.
                if (fragment.workoutViewModel.workoutId == -1L) fragment.workoutViewModel.coachWorkoutUiModel.restDayInstructions = restDays
            }
            // The equipment field's kind (the former else) is equipment.ui.EquipmentTextWatcher.
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
