/*
 * Exposes a refreshable list screen's views through final fields that the constructor assigns
 * once: a RecyclerView, a SwipeRefreshLayout, and nested toolbar and empty-view bindings. getRoot
 * returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ProfileBinding emptyBinding;

  @NonNull
  public final CustomViewBinding toolbarBinding;

  /**
   * The list is the last parameter, although it is declared first among the fields. Every
   * parameter has a distinct type, so a misordered call fails to compile.
   */
  public RefreshListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ProfileBinding emptyBinding,
      @NonNull CustomViewBinding toolbarBinding, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.refreshLayout = refreshLayout;
    this.emptyBinding = emptyBinding;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
