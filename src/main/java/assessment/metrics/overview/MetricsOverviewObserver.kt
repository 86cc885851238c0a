/*
 * Handles updates for the metrics overview fragment, and mode decides how the incoming value is
 * read. With mode 0, the value is a metric id and triggers navigation to the metric screen with
 * that id in a bundle. With any other mode, the value is a MetricGroupsState that toggles the
 * progress bar, the list and the empty view, and pushes rows into the fragment's adapter. On
 * failure, the error is logged and reported, and a dialog lets the user retry through loadGroups.
 */
package assessment.metrics.overview

import android.view.View
import app.assessment.report.Failure
import app.assessment.report.LoadGroupsLoading
import app.assessment.report.MetricGroupsState
import app.assessment.report.Success
import app.logging.Logging
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.support.navigateSafe
import co.mellalin.client.R
import co.mellalin.client.ui.metrics.overview.MetricsOverviewFragment
import extensions.errorReporter
import extensions.showErrorDialog

/**
 * Callback invoked when an update for a [MetricsOverviewFragment] is received.
 *
 * @param fragment Caller [MetricsOverviewFragment].
 * @param mode: 0 for a metric click event, 1 for an update to the [MetricGroupsState].
 */
class MetricsOverviewObserver(
    private val fragment: MetricsOverviewFragment,
    private val mode: Int
) : ((Any?) -> Unit) {

    override operator fun invoke(it: Any?) {
        if (mode == 0) {
            // Any Number is accepted; an Int id such as 42 becomes 42L before it is put in the
            // bundle.
            val metricId = (it as Number).toLong()
            val bundle = bundleOf("assessment_id" to metricId)
            fragment.findNavController().navigateSafe(R.id.action_metricGroupsFragment_to_metricFragment, bundle)
        } else {
            // Every mode other than 0 takes this path, so the value must be a MetricGroupsState or
            // the cast throws.
            when (val state = it as MetricGroupsState) {
                is LoadGroupsLoading -> {
                    // While loading, only the progress bar is visible.
                    fragment.binding.apply {
                        progressBar.visibility = View.VISIBLE
                        recyclerView.visibility = View.GONE
                        noMetricGroup.visibility = View.GONE
                    }
                }
                is Success -> {
                    fragment.binding.apply {
                        progressBar.visibility = View.GONE
                        val rows = state.rows
                        // An empty result shows the empty-state layout instead of the list, and
                        // the adapter is not touched.
                        if (rows.isEmpty()) {
                            recyclerView.visibility = View.GONE
                            noMetricGroup.visibility = View.VISIBLE
                        }
                        else {
                            recyclerView.visibility = View.VISIBLE
                            noMetricGroup.visibility = View.GONE

                            // The fragment's adapter holder must contain a MetricsOverviewAdapter,
                            // or this cast throws.
                            val adapter = fragment.adapter.value as MetricsOverviewAdapter
                            adapter.items = rows
                            // A full refresh is required because items is replaced wholesale with
                            // no per-item change tracking.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                is Failure -> {
                    // The throwable is both logged locally and sent to the fragment's error
                    // reporter before the user is told.
                    Logging.logger.error(state.throwable, "Loading Metric Groups failed")
                    fragment.errorReporter().report(state.throwable)

                    val context = fragment.context
                    // The dialog is shown only while the fragment still has a context; otherwise
                    // the failure is logged and reported silently.
                    if (context != null) {
                        context.showErrorDialog(
                            R.string.error_generic_title,
                            R.string.error_generic_message,
                            false,
                            {
                                // Retrying asks the fragment to load again, and the result comes
                                // back through this observer as a new state.
                                fragment.loadGroups()
                            }
                        )
                    }
                    }
            }

        }
    }

}
