/*
 * Holds typed references to a summary layout made of a title TextView, an inner content layout and
 * five nested bindings: three AddImageBinding instances and two CustomViewBinding instances. The
 * constructor stores each argument once, and getRoot returns the outer ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ListSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CustomViewBinding firstItemBinding;

  @NonNull
  public final AddImageBinding footerBinding;

  @NonNull
  public final CustomViewBinding secondItemBinding;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AddImageBinding headerBinding;

  @NonNull
  public final AddImageBinding thirdBinding;

  @NonNull
  public final TextView titleText;

  /**
   * The three AddImageBinding parameters share a type, and so do the two CustomViewBinding ones,
   * so the compiler cannot catch a swap within either group. Keep the order header, footer, third
   * and first, second exactly as shown.
   */
  public ListSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddImageBinding headerBinding, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull AddImageBinding footerBinding,
      @NonNull CustomViewBinding firstItemBinding, @NonNull CustomViewBinding secondItemBinding,
      @NonNull AddImageBinding thirdBinding) {
    this.rootView = rootView;
    this.firstItemBinding = firstItemBinding;
    this.footerBinding = footerBinding;
    this.secondItemBinding = secondItemBinding;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.thirdBinding = thirdBinding;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
