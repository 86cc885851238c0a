/*
 * Holds the coach's exercise list views for the code that shows the rows, the empty state or the
 * spinner. The constructor stores them as given, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import co.mellalin.client.ui.widgets.TCFloatingActionButton;
import androidx.viewbinding.ViewBinding;

/**
 * The coach's exercise list: its rows, the empty view, the add button and the loading spinner.
 */
public final class CoachExerciseListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView editExerciseRv;
    /**
     * This is a nested binding object used as the empty state, so it is reached through that
     * object rather than as a View.
     */
    public final ProfileBinding emptyView;
    /**
     * This is the app's own floating action button widget.
     */
    public final TCFloatingActionButton fabAddExercises;
    public final ProgressBar loadingContainer;

    public CoachExerciseListBinding(ConstraintLayout root, RecyclerView editExerciseRv, ProfileBinding emptyView, TCFloatingActionButton fabAddExercises, ProgressBar loadingContainer) {
        this.root = root;
        this.editExerciseRv = editExerciseRv;
        this.emptyView = emptyView;
        this.fabAddExercises = fabAddExercises;
        this.loadingContainer = loadingContainer;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
