/*
 * Passes each finished edit in a circuit field on to the fragment's updateSaveState; the before
 * and during callbacks are left empty.
 */
package app.coach.editworkout;

import android.text.Editable;
import android.text.TextWatcher;

import co.mellalin.client.ui.coach.editworkout.CoachEditCircuitFragment;

public final class CoachEditCircuitTextWatcher implements TextWatcher {
    /**
     * Fixed at construction, yet it only selects between two branches that make the same call.
     */
    public final int switching_field;
    public final CoachEditCircuitFragment coachEditCircuitFragment;

    public CoachEditCircuitTextWatcher(CoachEditCircuitFragment coachEditCircuitFragment, int i) {
        switching_field = i;
        this.coachEditCircuitFragment = coachEditCircuitFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Every value of switching_field ends in a single updateSaveState call, then returns.
        switch (switching_field) {
            case 0:
                this.coachEditCircuitFragment.updateSaveState();
                return;
            default:
                this.coachEditCircuitFragment.updateSaveState();
                return;
        }
    }
}
