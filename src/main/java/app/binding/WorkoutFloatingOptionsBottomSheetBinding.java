/*
 * Holds the create-options sheet's six buttons and three Groups, all passed in. A Group's
 * visibility applies to every view it references, so setting one Group visible or gone shows or
 * hides its whole set of buttons in one call.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.ui.widgets.TCPrimaryButton;

/**
 * The create-options sheet: the workout, habit and rest-day buttons (workoutButtons), the exercise and
 * circuit buttons (exercisesButtons) and the habit task button (habitButtons).
 */
public final class WorkoutFloatingOptionsBottomSheetBinding implements ViewBinding {
    /**
     * A Group acts only on views inside its own ConstraintLayout, so the root and the buttons that
     * the Groups reference share that parent.
     */
    public final ConstraintLayout root;
    public final TCPrimaryButton btnAddCircuit;
    public final TCPrimaryButton btnAddExercise;
    public final TCPrimaryButton btnAddHabit;
    public final TCPrimaryButton btnAddRestDay;
    public final TCPrimaryButton btnAddTask;
    public final TCPrimaryButton btnAddWorkout;
    /**
     * Groups cover visibility only. Click listeners still go on each TCPrimaryButton field
     * separately.
     */
    public final Group exercisesButtons;
    public final Group habitButtons;
    public final Group workoutButtons;

    public WorkoutFloatingOptionsBottomSheetBinding(ConstraintLayout root, TCPrimaryButton btnAddCircuit,
            TCPrimaryButton btnAddExercise, TCPrimaryButton btnAddHabit, TCPrimaryButton btnAddRestDay,
            TCPrimaryButton btnAddTask, TCPrimaryButton btnAddWorkout, Group exercisesButtons, Group habitButtons,
            Group workoutButtons) {
        this.root = root;
        this.btnAddCircuit = btnAddCircuit;
        this.btnAddExercise = btnAddExercise;
        this.btnAddHabit = btnAddHabit;
        this.btnAddRestDay = btnAddRestDay;
        this.btnAddTask = btnAddTask;
        this.btnAddWorkout = btnAddWorkout;
        this.exercisesButtons = exercisesButtons;
        this.habitButtons = habitButtons;
        this.workoutButtons = workoutButtons;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
