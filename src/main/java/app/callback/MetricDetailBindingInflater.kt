/*
 * Inflates the metric detail fragment layout and binds its four required children, failing with
 * the name of the first one that is missing. It is a function object, so it can be passed wherever
 * a (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package app.callback

import android.view.View
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.databinding.FragmentMetricDetailBinding
import com.google.android.material.floatingactionbutton.FloatingActionButton

object MetricDetailBindingInflater :
    ((LayoutInflater, ViewGroup?, Boolean) -> FragmentMetricDetailBinding) {

    override operator fun invoke(
        inflater: LayoutInflater,
        group: ViewGroup?,
        attachToParent: Boolean
    ): FragmentMetricDetailBinding {
        // Always inflated unattached. Attaching, when asked, happens separately below, so the
        // returned root is the inflated view itself.
        val view = inflater.inflate(
            R.layout.fragment_metric_detail,
            group,
            false
        )
        if (attachToParent) {
            // When attachToParent is true a group must be given, otherwise this throws.
            group!!.addView(view)
        }
        // Id of the first required child that could not be found
        var missingId = R.id.addMetricFab
        val addMetricFab = ViewBindings.findChildViewById<View>(view, R.id.addMetricFab) as FloatingActionButton?
        if (addMetricFab != null) {
            missingId = R.id.metricEntriesProgressBar
            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.metricEntriesProgressBar) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.metricEntriesRecyclerView
                val recyclerView = ViewBindings.findChildViewById<View>(view, R.id.metricEntriesRecyclerView) as RecyclerView?
                if (recyclerView != null) {
                    missingId = R.id.noMetricEntries
                    val noMetricEntries = ViewBindings.findChildViewById<View>(view, R.id.noMetricEntries) as LinearLayout?
                    if (noMetricEntries != null) {
                        return FragmentMetricDetailBinding(
                            view as ConstraintLayout,
                            addMetricFab,
                            progressBar,
                            recyclerView,
                            noMetricEntries
                        )
                    }
                }
            }
        }
        // Reached when any lookup came back null; the resource name is resolved only here, on
        // failure.
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resName")
    }
}
