/*
 * Carries the nine views of the exercise result screen from whoever builds the binding to the code
 * that drives the screen. The constructor stores each argument unchanged and checks none of them,
 * and getRoot returns the ConstraintLayout that holds them.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of fragment_workout_result, the exercise result screen: the instructions, the result
 * field, the attachments with their button, the mark-complete switch and the add button.
 */
public final class BriviViaBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * This is a nested binding object, not a View, so the add button itself is reached through
     * that object.
     */
    public final PrimaryButtonBinding addResultsButton;
    public final RecyclerView attachmentRecyclerView;
    public final Switch markCompleteSwitch;
    public final ProgressBar progressSpinner;
    /**
     * This is also a nested binding: the CollapsingInstructionsBinding in this package, which
     * exposes the title, the collapsing container and the instruction text.
     */
    public final CollapsingInstructionsBinding workoutItemInstructions;
    /**
     * The TextInputLayout wraps the edit text below, so hints and error messages are set on this
     * layout while the typed text lives in workoutItemResultEditText.
     */
    public final TextInputLayout workoutItemResult;
    public final TextInputEditText workoutItemResultEditText;
    public final MaterialButton briviViaAttachImage;

    public BriviViaBinding(ConstraintLayout root, PrimaryButtonBinding addResultsButton,
            RecyclerView attachmentRecyclerView, Switch markCompleteSwitch,
            ProgressBar progressSpinner, CollapsingInstructionsBinding workoutItemInstructions,
            TextInputLayout workoutItemResult, TextInputEditText workoutItemResultEditText,
            MaterialButton briviViaAttachImage) {
        this.root = root;
        this.addResultsButton = addResultsButton;
        this.attachmentRecyclerView = attachmentRecyclerView;
        this.markCompleteSwitch = markCompleteSwitch;
        this.progressSpinner = progressSpinner;
        this.workoutItemInstructions = workoutItemInstructions;
        this.workoutItemResult = workoutItemResult;
        this.workoutItemResultEditText = workoutItemResultEditText;
        this.briviViaAttachImage = briviViaAttachImage;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
