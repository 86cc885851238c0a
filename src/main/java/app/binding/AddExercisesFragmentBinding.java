/*
 * Holds the exercise library screen's views so the code behind the screen can reach them without
 * lookups. The constructor stores each argument as given and checks none of them, and getRoot
 * returns the ConstraintLayout that is attached to the screen.
 */
package app.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import co.mellalin.client.ui.widgets.TCPrimaryButton;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;

/**
 * The exercise library: add button, empty view, search field, pull to refresh, loading message, the list.
 */
public final class AddExercisesFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TCPrimaryButton btnAddExercises;
    /**
     * This is a ProfileBinding object rather than a View, used here as the empty state, so callers
     * reach its views through that object.
     */
    public final ProfileBinding emptyView;
    public final TextInputEditText etSearchExercise;
    public final SwipeRefreshLayout exercisesSwipeRefreshLayout;
    /**
     * This is also a nested binding object, so the loading message is reached through its own
     * views and not through this field directly.
     */
    public final CustomViewBinding loadingView;
    public final RecyclerView rvExercises;

    public AddExercisesFragmentBinding(ConstraintLayout root, TCPrimaryButton btnAddExercises, ProfileBinding emptyView, TextInputEditText etSearchExercise, SwipeRefreshLayout exercisesSwipeRefreshLayout, CustomViewBinding loadingView, RecyclerView rvExercises) {
        this.root = root;
        this.btnAddExercises = btnAddExercises;
        this.emptyView = emptyView;
        this.etSearchExercise = etSearchExercise;
        this.exercisesSwipeRefreshLayout = exercisesSwipeRefreshLayout;
        this.loadingView = loadingView;
        this.rvExercises = rvExercises;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
