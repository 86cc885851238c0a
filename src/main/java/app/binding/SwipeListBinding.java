/*
 * Holds a list screen's views: a root ConstraintLayout, an ImageView, a SwipeRefreshLayout, a
 * TCFloatingActionButton, a RecyclerView, a TextView and two nested bindings. The ProfileBinding
 * is stored as toolbarLayout and the CustomViewBinding as bottomBar. Each constructor argument
 * goes to the field of the same position, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.mellalin.client.ui.widgets.TCFloatingActionButton;

import androidx.viewbinding.ViewBinding;

public final class SwipeListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imageView;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProfileBinding toolbarLayout;
    public final TCFloatingActionButton floatingButton;
    public final CustomViewBinding bottomBar;
    public final RecyclerView list;
    public final TextView emptyText;

    /**
     * Every parameter has a distinct type, so a misordered call fails to compile rather than
     * binding the wrong view.
     */
    public SwipeListBinding(ConstraintLayout constraintLayout,
            ImageView imageView,
            SwipeRefreshLayout swipeRefreshLayout,
            ProfileBinding profileBinding,
            TCFloatingActionButton tcFloatingActionButton,
            CustomViewBinding customViewBinding,
            RecyclerView recyclerView,
            TextView textView) {
        this.root = constraintLayout;
        this.imageView = imageView;
        this.swipeRefresh = swipeRefreshLayout;
        this.toolbarLayout = profileBinding;
        this.floatingButton = tcFloatingActionButton;
        this.bottomBar = customViewBinding;
        this.list = recyclerView;
        this.emptyText = textView;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
