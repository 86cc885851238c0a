/*
 * Inflates a layout whose root is a single TextView and wraps it as a binding. inflate creates the
 * view without attaching it to the parent, then passes that same TextView as both rootView and
 * titleView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import co.mellalin.client.R;

public final class MetricGroupTitleBinding implements ViewBinding {
  // Variant tag; inflate() always passes 2 and getRoot() returns rootView for every value
  public final int variant;

  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView titleView;

  public MetricGroupTitleBinding(@NonNull TextView rootView, @NonNull TextView titleView,
      int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    switch (variant) {
      default:
        return rootView;
    }
  }

  @NonNull
  public static MetricGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // With attachToRoot set to false, the call returns the inflated view itself, and the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_metric_group_title, parent, false);
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    // The cast assumes the layout's root is a TextView; any other root type throws
    // ClassCastException here.
    TextView titleView = (TextView) root;
    return new MetricGroupTitleBinding(titleView, titleView, 2);
  }

}
