/*
 * Gives typed access to a refreshable list screen: a RecyclerView, a SwipeRefreshLayout, and
 * nested bindings for the toolbar, the empty view and the loading view. All fields are final and
 * set once in the constructor. getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ListRefreshBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProfileBinding emptyBinding;

  @NonNull
  public final SearchTabsBinding loadingBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final CustomViewBinding toolbarBinding;

  /**
   * The nested bindings are passed in the order loading, toolbar, empty, which differs from their
   * declaration order. Each has a distinct type, so a wrong order fails to compile.
   */
  public ListRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull SearchTabsBinding loadingBinding, @NonNull CustomViewBinding toolbarBinding,
      @NonNull ProfileBinding emptyBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.emptyBinding = emptyBinding;
    this.toolbarBinding = toolbarBinding;
    this.loadingBinding = loadingBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
