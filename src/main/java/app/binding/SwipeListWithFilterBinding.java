/*
 * Holds a list screen with a SwipeRefreshLayout, a RecyclerView and three nested bindings, one of
 * them a SearchTabsBinding. The constructor's parameter order (root, list, refresh, filter,
 * toolbar, header) differs from the field order, so each assignment names its field explicitly.
 * getRoot returns the root ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class SwipeListWithFilterBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProfileBinding header;
    public final CustomViewBinding toolbar;
    public final SwipeRefreshLayout refresh;
    public final RecyclerView list;
    public final SearchTabsBinding filter;

    /**
     * All six parameter types differ, so an argument in the wrong place is a compile error.
     */
    public SwipeListWithFilterBinding(ConstraintLayout constraintLayout,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout,
            SearchTabsBinding searchTabsBinding,
            CustomViewBinding customViewBinding,
            ProfileBinding profileBinding) {
        this.root = constraintLayout;
        this.header = profileBinding;
        this.toolbar = customViewBinding;
        this.refresh = swipeRefreshLayout;
        this.list = recyclerView;
        this.filter = searchTabsBinding;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
