package app.coach.editworkout;

import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment;
import co.mellalin.common.customviews.BackEventEditText;

import vc.ViewBinder;

/**
 * Pairs an EditWorkoutFragment with its BackEventEditText for a ViewBinder. It declares no methods
 * of its own.
 */
public final class BackEventTextBinder implements ViewBinder {
    public final EditWorkoutFragment fragment;
    public final BackEventEditText editText;

    public BackEventTextBinder(EditWorkoutFragment editWorkoutFragment, BackEventEditText backEventEditText) {
        this.fragment = editWorkoutFragment;
        this.editText = backEventEditText;
    }
}
