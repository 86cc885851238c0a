/*
 * Holds the views of the metric detail screen: an add button, a progress bar, the entries list and
 * an empty-state container. The constructor stores each reference as given, and getRoot returns
 * the ConstraintLayout root.
 */
package co.mellalin.client.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding of fragment_metric_detail: its root and the views the code uses. */
public final class FragmentMetricDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * A Material FloatingActionButton; the binding only holds it, and any click handling is set
     * elsewhere.
     */
    public final FloatingActionButton addMetricFab;
    public final ProgressBar metricEntriesProgressBar;
    public final RecyclerView metricEntriesRecyclerView;
    public final LinearLayout noMetricEntries;

    /**
     * Arguments are stored unchecked; each must be the matching view of fragment_metric_detail.
     */
    public FragmentMetricDetailBinding(ConstraintLayout rootView, FloatingActionButton addMetricFab, ProgressBar metricEntriesProgressBar, RecyclerView metricEntriesRecyclerView, LinearLayout noMetricEntries) {
        this.rootView = rootView;
        this.addMetricFab = addMetricFab;
        this.metricEntriesProgressBar = metricEntriesProgressBar;
        this.metricEntriesRecyclerView = metricEntriesRecyclerView;
        this.noMetricEntries = noMetricEntries;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
