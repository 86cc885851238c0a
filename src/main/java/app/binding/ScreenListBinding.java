/*
 * Collects the views of a searchable list screen: a search input, two RecyclerViews, a
 * NestedScrollView, an empty-message text and a nested toolbar binding. The constructor stores
 * each reference once, and getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public final class ScreenListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final MaterialTextView emptyText;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CustomViewBinding toolbarBinding;

  /**
   * firstList and secondList are both RecyclerViews, so swapping them still compiles but silently
   * exchanges the lists. The first RecyclerView parameter goes to firstList and the second to
   * secondList.
   */
  public ScreenListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText searchInput, @NonNull CustomViewBinding toolbarBinding,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull NestedScrollView scrollView, @NonNull MaterialTextView emptyText) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.emptyText = emptyText;
    this.secondList = secondList;
    this.searchInput = searchInput;
    this.scrollView = scrollView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
