/*
 * Holds the views of the goals screen, so code reaches them by field. The constructor stores each
 * reference as given, and getRoot returns the ConstraintLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.binding.CustomViewBinding;
import app.binding.ProfileBinding;

/** Views of the goals screen (fragment_goals), as GoalsFragmentBindingInflater binds them. */
public final class FragmentGoalsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * The empty and loading states are nested bindings, ProfileBinding and CustomViewBinding, so
     * their views are reached through them.
     */
    public final ProfileBinding emptyViewBinding;
    public final TextView goalsText;
    public final ConstraintLayout goalsView;
    public final CustomViewBinding loadingContainerBinding;

    /**
     * Arguments are stored unchecked; the caller must pass parts of the same inflated
     * fragment_goals.
     */
    public FragmentGoalsBinding(ConstraintLayout rootView, ProfileBinding emptyViewBinding, TextView goalsText,
            ConstraintLayout goalsView, CustomViewBinding loadingContainerBinding) {
        this.rootView = rootView;
        this.emptyViewBinding = emptyViewBinding;
        this.goalsText = goalsText;
        this.goalsView = goalsView;
        this.loadingContainerBinding = loadingContainerBinding;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
