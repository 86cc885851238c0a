package assessment.metrics.overview

import android.view.View
import app.assessment.report.Failure
import app.assessment.report.LoadGroupsLoading
import app.assessment.report.MetricGroupsState
import app.assessment.report.Success
import app.logging.Logging
import app.support.findNavController
import co.mellalin.client.R
import co.mellalin.client.ui.metrics.overview.MetricsOverviewFragment
import com.bumptech.glide.c_2
import kotlin.jvm.internal.k_2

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
        // Mode 0 expects a Number metric id, and any other mode expects a MetricGroupsState. A
        // payload of the wrong type fails the cast.
        if (mode == 0) {
            val metricId = (it as Number).toLong()
            val bundle = c_2.y("assessment_id" to metricId)
            k_2.a1(fragment.findNavController(), R.id.action_metricGroupsFragment_to_metricFragment, bundle, 4)
        } else {
            // Loading and Success each leave exactly one of the progress bar, the list and the
            // empty view visible.
            when (val state = it as MetricGroupsState) {
                is LoadGroupsLoading -> {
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
                        // An empty result keeps the adapter's previous rows and changes only
                        // visibility.
                        if (rows.isEmpty()) {
                            recyclerView.visibility = View.GONE
                            noMetricGroup.visibility = View.VISIBLE
                        }
                        else {
                            recyclerView.visibility = View.VISIBLE
                            noMetricGroup.visibility = View.GONE

                            val adapter = fragment.adapter.value as MetricsOverviewAdapter
                            adapter.items = rows
                            // The whole list is replaced, so every row is rebound and its
                            // group-edge background is recomputed.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                is Failure -> {
                    // Logging and reporting happen before the context check, so the failure is
                    // recorded even when no dialog can be shown.
                    Logging.logger.error(state.throwable, "Loading Metric Groups failed")
                    k_2.G0(fragment).report(state.throwable)

                    val context = fragment.context
                    // A fragment without a context gets no dialog.
                    if (context != null) {
                        k_2.Y1(
                            context,
                            R.string.error_generic_title,
                            R.string.error_generic_message,
                            false,
                            {
                                (fragment).observe(state, fragment)
                            },
                            4
                        )
                    }
                    }
            }

        }
    }

}
