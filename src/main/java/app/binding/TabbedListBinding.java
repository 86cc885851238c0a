/*
 * Holds the views of a tabbed list screen: a TabLayout, two RecyclerViews, add and back
 * ImageButtons, an inner content layout and a nested toolbar binding. Every field is final and set
 * once by the constructor. getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

public final class TabbedListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final RecyclerView tabRecycler;

  @NonNull
  public final RecyclerView exerciseRecycler;

  @NonNull
  public final CustomViewBinding toolbarBinding;

  /**
   * Several parameters share a type: two RecyclerViews, two ImageButtons and two
   * ConstraintLayouts. A misordered call therefore compiles. tabRecycler comes before
   * exerciseRecycler, addButton before backButton, and rootView before contentLayout.
   */
  public TabbedListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomViewBinding toolbarBinding, @NonNull ConstraintLayout contentLayout,
      @NonNull RecyclerView tabRecycler, @NonNull RecyclerView exerciseRecycler,
      @NonNull ImageButton addButton, @NonNull TabLayout tabLayout,
      @NonNull ImageButton backButton) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.contentLayout = contentLayout;
    this.tabRecycler = tabRecycler;
    this.exerciseRecycler = exerciseRecycler;
    this.addButton = addButton;
    this.tabLayout = tabLayout;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
