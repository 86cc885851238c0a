/*
 * Keeps the countdown screen's time field and its four buttons as handed in by the caller, and
 * returns the root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.workouts.timer.EndFocusEditText;

/**
 * Binding of fragment_countdown: the time field and the start, stop, reset and clear buttons;
 * countdownLayout is the root again, as a plain view.
 */
public final class FragmentCountdownBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button clearButton;
    public final View countdownLayout;
    public final Button resetButton;
    public final Button startButton;
    public final Button stopButton;
    public final EndFocusEditText timeEditText;

    /**
     * Nothing here ties countdownLayout to root; whether they are the same view depends on what
     * the caller passes. The four buttons are all Button, so the order clear, reset, start, stop
     * must match the parameters, or listeners end up on the wrong button.
     */
    public FragmentCountdownBinding(ConstraintLayout root, Button clearButton, View countdownLayout,
            Button resetButton, Button startButton, Button stopButton, EndFocusEditText timeEditText) {
        this.root = root;
        this.clearButton = clearButton;
        this.countdownLayout = countdownLayout;
        this.resetButton = resetButton;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.timeEditText = timeEditText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
