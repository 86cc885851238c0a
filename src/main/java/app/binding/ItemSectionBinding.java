/*
 * Bundles the views of a section item into final fields that the constructor sets once: a title
 * TextView, an inner content layout and two nested bindings. getRoot returns the outer
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CustomViewBinding headerBinding;

  @NonNull
  public final ProfileBinding titleBinding;

  @NonNull
  public final TextView titleText;

  /**
   * rootView and contentLayout are both ConstraintLayouts, so passing them swapped compiles but
   * makes getRoot return the inner layout.
   */
  public ItemSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileBinding titleBinding, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull CustomViewBinding headerBinding) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
