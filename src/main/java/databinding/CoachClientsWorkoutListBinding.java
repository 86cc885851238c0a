/*
 * Inflates fragment_coach_client_workouts and holds its views by id. The empty view and the
 * loading container are wrapped in their own bindings through ProfileBinding.bindImageText and
 * CustomViewBinding.bindLoading, so their inner views are reached through emptyBinding and
 * toolbarBinding rather than as plain views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.CustomViewBinding;
import app.binding.ProfileBinding;
import co.mellalin.client.R;

/**
 * Binding of fragment_coach_client_workouts, a client's workouts: the date range and its button, the
 * refreshable list, its empty view and loading message, and the floating button.
 */
public final class CoachClientsWorkoutListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View dateRangeButton;
    /**
     * Holds the view with id dateRangeText, the text shown with dateRangeButton.
     */
    public final TextView toolbar;
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView rvCaltaDorWorkouts;
    public final View floatingButton;
    public final ProfileBinding emptyBinding;
    /**
     * The loadingContainer view's binding, built by CustomViewBinding.bindLoading.
     */
    public final CustomViewBinding toolbarBinding;

    public CoachClientsWorkoutListBinding(ConstraintLayout rootView, View dateRangeButton, TextView toolbar,
            SwipeRefreshLayout refreshLayout, RecyclerView rvCaltaDorWorkouts, View floatingButton,
            ProfileBinding emptyBinding, CustomViewBinding toolbarBinding) {
        this.rootView = rootView;
        this.dateRangeButton = dateRangeButton;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.rvCaltaDorWorkouts = rvCaltaDorWorkouts;
        this.floatingButton = floatingButton;
        this.emptyBinding = emptyBinding;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static CoachClientsWorkoutListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so parent only supplies layout params; the root is
        // added afterwards when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_coach_client_workouts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast needs the layout's root to be a ConstraintLayout; any other missing id leaves
        // its field null.
        return new CoachClientsWorkoutListBinding((ConstraintLayout) root,
                root.findViewById(R.id.dateRangeButton),
                root.findViewById(R.id.dateRangeText),
                root.findViewById(R.id.refreshLayout),
                root.findViewById(R.id.rvCaltaDorWorkouts),
                root.findViewById(R.id.floatingButton),
                ProfileBinding.bindImageText(root.findViewById(R.id.emptyView)),
                CustomViewBinding.bindLoading(root.findViewById(R.id.loadingContainer)));
    }
}
