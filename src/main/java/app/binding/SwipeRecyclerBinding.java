/*
 * Holds a root ConstraintLayout, a SwipeRefreshLayout, a RecyclerView and two nested bindings, a
 * ProfileBinding and a CustomViewBinding, each stored from the constructor argument of the same
 * position. getRoot returns the root layout, and views inside the nested bindings are reached
 * through header and toolbar.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class SwipeRecyclerBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final SwipeRefreshLayout refresh;
    public final ProfileBinding header;
    public final CustomViewBinding toolbar;
    public final RecyclerView list;

    public SwipeRecyclerBinding(ConstraintLayout constraintLayout,
            SwipeRefreshLayout swipeRefreshLayout,
            ProfileBinding profileBinding,
            CustomViewBinding customViewBinding,
            RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.refresh = swipeRefreshLayout;
        this.header = profileBinding;
        this.toolbar = customViewBinding;
        this.list = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
