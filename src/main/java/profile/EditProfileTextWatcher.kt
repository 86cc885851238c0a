package profile

import android.text.Editable
import android.text.TextWatcher
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment
import app.coach.model.CoachWorkoutUiModel

/**
 * `type` fixes how the owners are cast. With 1 they are EditWorkoutFragment and
 * CoachWorkoutUiModel. A mismatch throws ClassCastException.
 */
class EditProfileTextWatcher(private val type: Int, private val owner: Any, private val secondaryOwner: Any): TextWatcher {
    override fun afterTextChanged(input: Editable?) {
        when(this.type) {
            // Kind 0, the phone field's check, is profile.PhoneTextWatcher.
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
