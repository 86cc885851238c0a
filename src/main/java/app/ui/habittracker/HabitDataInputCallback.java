package app.ui.habittracker;

import app.ui.input.InputCallback;
import co.mellalin.client.ui.habittracker.HabitDataInputBottomSheetFragment;

/**
 * Keeps the bottom sheet fragment it was created for; the reference never changes.
 */
public final class HabitDataInputCallback implements InputCallback {
    public final HabitDataInputBottomSheetFragment this$0;

    public HabitDataInputCallback(HabitDataInputBottomSheetFragment fragment) {
        this.this$0 = fragment;
    }
}
