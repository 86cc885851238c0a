/*
 * Reacts to each completed text edit by asking the habit-task fragment to recompute its save
 * state; the other two TextWatcher callbacks do nothing.
 */
package app.coach.editworkout;

import android.text.Editable;
import android.text.TextWatcher;

import co.mellalin.client.ui.coach.editworkout.AddHabitTaskFragment;

public final class AddHabitTaskTextWatcher implements TextWatcher {
    /**
     * Chosen by the creator; no value leads to a different call, since both switch branches match.
     */
    public final int switching_field;
    public final AddHabitTaskFragment addHabitTaskFragment;

    public AddHabitTaskTextWatcher(AddHabitTaskFragment addHabitTaskFragment, int i) {
        switching_field = i;
        this.addHabitTaskFragment = addHabitTaskFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Whatever switching_field holds, the result is one updateSaveState call per finished
        // edit.
        switch (switching_field) {
            case 0:
                this.addHabitTaskFragment.updateSaveState();
                return;
            default:
                this.addHabitTaskFragment.updateSaveState();
                return;
        }
    }
}
