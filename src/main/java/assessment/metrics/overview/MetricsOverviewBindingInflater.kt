/*
 * Inflates the metrics overview layout and builds its binding after checking that three required
 * child views are present. The views are checked in a fixed order: progress bar, recycler view,
 * then the empty-state layout. The first one not found causes a NullPointerException that names
 * its resource id. Attaching to the container is done by hand after inflation.
 */
package assessment.metrics.overview

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMetricsOverviewBinding
import co.mellalin.client.R

/**
 * Inflates a [FragmentMetricsOverviewBinding], optionally attaching its root to the container.
 */
public object MetricsOverviewBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentMetricsOverviewBinding> {

    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentMetricsOverviewBinding {
        // The view is always inflated without attaching. When attachToParent is true, it is then
        // added to the container, so a null container in that case fails with a
        // NullPointerException.
        val view = inflater.inflate(R.layout.fragment_metrics_overview, container, false)
        if (attachToParent) {
            container!!.addView(view)
        }

        val i = R.id.metricGroupProgressBar
        val progressBar = ViewBindings.findChildViewById<View>(view, i) as ProgressBar?
        if (progressBar != null) {
            val j = R.id.metricGroupRecyclerView
            val recyclerView = ViewBindings.findChildViewById<View>(view, j) as RecyclerView?
            if (recyclerView != null) {
                // This j shadows the outer one, so the error in this branch names noMetricGroup
                // while the else below still names the recycler view.
                val j = R.id.noMetricGroup
                val noMetricGroup = ViewBindings.findChildViewById<View>(view, j) as LinearLayout?
                if (noMetricGroup != null) {
                    // The root view is assumed to be a ConstraintLayout; any other root type
                    // throws a ClassCastException here.
                    return FragmentMetricsOverviewBinding(view as ConstraintLayout, progressBar, recyclerView, noMetricGroup)
                } else {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(j))
                }
            } else {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(j))
            }
        } else {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
        }
    }
}
