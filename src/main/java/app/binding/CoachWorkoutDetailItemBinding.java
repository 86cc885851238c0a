/*
 * Builds and holds the views of one exercise row in the coach's review of a workout. inflate reads
 * the layout, adds it to the parent only when asked, looks up each view by id and passes them all
 * to the constructor, which stores them as given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;
import co.mellalin.client.ui.widgets.TCCheckButton;

/**
 * Binding of item_coach_workout_detail, an exercise of the coach's workout review: its completed check,
 * name, instructions, the client's result and its attachments, and the button that edits the result.
 */
public final class CoachWorkoutDetailItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TCCheckButton statusButton;
    public final TextView titleText;
    public final TextView tvCoachWorkoutDetailItemInstructions;
    /**
     * This field is typed as a plain View, so only View methods such as setVisibility are
     * available through it without a cast.
     */
    public final View grpCoachWorkoutDetailItemResult;
    public final TextView tvCoachWorkoutDetailItemResultText;
    public final RecyclerView rvCoachWorkoutDetailItemResultAttachments;
    /**
     * This is also a plain View, so a click listener is all a caller can attach to it without
     * casting.
     */
    public final View editResultButton;

    public CoachWorkoutDetailItemBinding(ConstraintLayout root, TCCheckButton statusButton, TextView titleText,
            TextView tvCoachWorkoutDetailItemInstructions, View grpCoachWorkoutDetailItemResult,
            TextView tvCoachWorkoutDetailItemResultText, RecyclerView rvCoachWorkoutDetailItemResultAttachments,
            View editResultButton) {
        this.root = root;
        this.statusButton = statusButton;
        this.titleText = titleText;
        this.tvCoachWorkoutDetailItemInstructions = tvCoachWorkoutDetailItemInstructions;
        this.grpCoachWorkoutDetailItemResult = grpCoachWorkoutDetailItemResult;
        this.tvCoachWorkoutDetailItemResultText = tvCoachWorkoutDetailItemResultText;
        this.rvCoachWorkoutDetailItemResultAttachments = rvCoachWorkoutDetailItemResultAttachments;
        this.editResultButton = editResultButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static CoachWorkoutDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root take its layout params from it, while false keeps the
        // inflater from adding it; attaching happens below, and only when it is asked for.
        View root = inflater.inflate(R.layout.item_coach_workout_detail, parent, false);
        if (attachToParent) {
            // If attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        // The root is cast to ConstraintLayout, and each findViewById result takes the type of the
        // constructor parameter it fills. A layout whose views have other types therefore fails
        // here with ClassCastException, while an id missing from the layout just gives null.
        return new CoachWorkoutDetailItemBinding((ConstraintLayout) root,
                root.findViewById(R.id.statusButton),
                root.findViewById(R.id.titleText),
                root.findViewById(R.id.tvCoachWorkoutDetailItemInstructions),
                root.findViewById(R.id.grpCoachWorkoutDetailItemResult),
                root.findViewById(R.id.tvCoachWorkoutDetailItemResultText),
                root.findViewById(R.id.rvCoachWorkoutDetailItemResultAttachments),
                root.findViewById(R.id.editResultButton));
    }
}
