/*
 * Sends every finished edit in a watched text field to the fragment's updateSaveState and ignores
 * the before and during callbacks.
 */
package app.coach.editworkout;

import android.text.Editable;
import android.text.TextWatcher;

import co.mellalin.client.ui.coach.editworkout.AddCircuitFragment;

public final class AddCircuitTextWatcher implements TextWatcher {
    /**
     * Set once at construction; both branches of the switch below make the same call, so its value
     * does not change behaviour.
     */
    public final int switching_field;
    public final AddCircuitFragment addCircuitFragment;

    public AddCircuitTextWatcher(AddCircuitFragment addCircuitFragment, int i) {
        switching_field = i;
        this.addCircuitFragment = addCircuitFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Case 0 and default both call updateSaveState, so any int, negatives included, leads to
        // that one call.
        switch (switching_field) {
            case 0:
                this.addCircuitFragment.updateSaveState();
                return;
            default:
                this.addCircuitFragment.updateSaveState();
                return;
        }
    }
}
