/*
 * Holds the tab's root ConstraintLayout, a nested ProfileBinding and the RecyclerView of graphs,
 * all passed in through the constructor. The class finds no views itself, and getRoot returns the
 * root it was given.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.ProfileBinding;

/** Views of the wearables' graphs tab (fragment_wearable_graphs), as WearableGraphsInflater binds them. */
public final class FragmentWearableGraphsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProfileBinding profile;
    public final RecyclerView rvWearablesGraph;

    public FragmentWearableGraphsBinding(ConstraintLayout rootView, ProfileBinding profile, RecyclerView rvWearablesGraph) {
        this.rootView = rootView;
        this.profile = profile;
        this.rvWearablesGraph = rvWearablesGraph;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
