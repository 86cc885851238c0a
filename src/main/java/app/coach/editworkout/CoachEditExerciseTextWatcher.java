/*
 * Calls updateSaveButton on the exercise-editing fragment after every completed edit in a watched
 * field, and nothing on the other two callbacks.
 */
package app.coach.editworkout;

import android.text.Editable;
import android.text.TextWatcher;

import co.mellalin.client.ui.coach.editworkout.CoachEditExerciseFragment;

public final class CoachEditExerciseTextWatcher implements TextWatcher {
    /**
     * Supplied by the creator; the two switch branches below are identical, so it does not alter
     * the result.
     */
    public final int switching_field;
    public final CoachEditExerciseFragment coachEditExerciseFragment;

    public CoachEditExerciseTextWatcher(CoachEditExerciseFragment coachEditExerciseFragment, int i) {
        switching_field = i;
        this.coachEditExerciseFragment = coachEditExerciseFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Here the call is updateSaveButton, not updateSaveState; any switching_field reaches it
        // once per edit.
        switch (switching_field) {
            case 0:
                this.coachEditExerciseFragment.updateSaveButton();
                return;
            default:
                this.coachEditExerciseFragment.updateSaveButton();
                return;
        }
    }
}
