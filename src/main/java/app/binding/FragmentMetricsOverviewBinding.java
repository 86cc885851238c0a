/*
 * Keeps the metrics overview's progress bar, list and no-metric group under the root passed in,
 * and returns that root from getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_metrics_overview: its root and the views the code uses. */
public final class FragmentMetricsOverviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LinearLayout noMetricGroup;

    /**
     * All four views are taken as given. The progress bar, list and empty group are separate
     * fields, so the caller chooses which one shows.
     */
    public FragmentMetricsOverviewBinding(ConstraintLayout rootView, ProgressBar progressBar, RecyclerView recyclerView, LinearLayout noMetricGroup) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.noMetricGroup = noMetricGroup;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
