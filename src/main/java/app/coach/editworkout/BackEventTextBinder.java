package app.coach.editworkout;

import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment;
import co.mellalin.common.customviews.BackEventEditText;

import edittext.OnEditTextImeBackListener;

/**
 * Pairs an EditWorkoutFragment with its BackEventEditText for the field's back key. It declares no methods
 * of its own.
 */
public final class BackEventTextBinder implements OnEditTextImeBackListener {
    public final EditWorkoutFragment fragment;
    public final BackEventEditText editText;

    public BackEventTextBinder(EditWorkoutFragment editWorkoutFragment, BackEventEditText backEventEditText) {
        this.fragment = editWorkoutFragment;
        this.editText = backEventEditText;
    }
}
