/*
 * Holds the views of one metric graph row: a fullscreen button, an MPAndroidChart LineChart and a
 * last-completed text. It also carries an int variant. The constructor stores these as given, and
 * getRoot returns the FrameLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.github.mikephil.charting.charts.LineChart;

/** Binding of item_metric_graph: its root and the views the code uses. */
public final class ItemMetricGraphBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView fullscreenButton;
    public final LineChart metricGraph;
    public final TextView metricLastCompleted;
    /**
     * This class only stores variant and never reads it. Its meaning lies with whoever builds or
     * reads the binding.
     */
    public final int variant;

    /**
     * Arguments are stored unchecked; the views must come from one inflated item_metric_graph.
     */
    public ItemMetricGraphBinding(FrameLayout rootView, ImageView fullscreenButton, LineChart metricGraph, TextView metricLastCompleted, int variant) {
        this.rootView = rootView;
        this.fullscreenButton = fullscreenButton;
        this.metricGraph = metricGraph;
        this.metricLastCompleted = metricLastCompleted;
        this.variant = variant;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
