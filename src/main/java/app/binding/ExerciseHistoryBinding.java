/*
 * Keeps the history list and its progress spinner under the root passed in by the caller; getRoot
 * returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_exercise_history: the history list and its spinner. */
public final class ExerciseHistoryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView exerciseHistoryRecyclerView;
    public final ProgressBar progressSpinner;

    /**
     * The spinner and the list are separate fields, so showing one while loading and the other
     * afterwards is left to the caller.
     */
    public ExerciseHistoryBinding(ConstraintLayout root, RecyclerView exerciseHistoryRecyclerView,
            ProgressBar progressSpinner) {
        this.root = root;
        this.exerciseHistoryRecyclerView = exerciseHistoryRecyclerView;
        this.progressSpinner = progressSpinner;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
