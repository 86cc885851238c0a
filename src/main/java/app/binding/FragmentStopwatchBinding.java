/*
 * Keeps the stopwatch's time text and its reset, start and stop buttons under the root passed in;
 * getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_stopwatch: the time and the start, stop and reset buttons. */
public final class FragmentStopwatchBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button resetButton;
    public final Button startButton;
    public final Button stopButton;
    public final TextView timeText;

    /**
     * The three buttons arrive in the order reset, start, stop. All are Button, so a swapped order
     * compiles but wires the wrong action.
     */
    public FragmentStopwatchBinding(ConstraintLayout root, Button resetButton, Button startButton,
            Button stopButton, TextView timeText) {
        this.root = root;
        this.resetButton = resetButton;
        this.startButton = startButton;
        this.stopButton = stopButton;
        this.timeText = timeText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
