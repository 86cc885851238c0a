/*
 * Handles the metric detail screen's three events, chosen by mode. An entry click opens the
 * add-metric destination with that item, and a graph click caches the graph's entries and opens a
 * fullscreen graph activity. Any other mode renders a loading, loaded or error state into the
 * fragment's views. The argument arrives untyped and is cast to the type its mode expects, so a
 * mismatched mode and argument fails with a cast error.
 */
package app.callback

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.logging.Logging
import app.support.navigateSafe
import app.assessment.metric.AssessmentCacheData
import app.assessment.report.EntriesError
import app.assessment.report.EntriesLoaded
import app.assessment.report.EntriesLoading
import app.assessment.report.EntriesState
import app.assessment.report.Graph
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.client.R
import co.mellalin.client.ui.metrics.detail.FullscreenGraphActivity
import co.mellalin.client.ui.metrics.detail.MetricDetailFragment
import extensions.errorReporter
import extensions.showErrorDialog
import extensions.updateToolbar

// mode 0: entry clicked, 1: graph clicked, otherwise: entries state changed
class MetricDetailCallback(
    val fragment: MetricDetailFragment,
    val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val assessmentItem = p1 as AssessmentItemDto
                val args = bundleOf(
                    "assessment_id" to fragment.args.value.assessmentId,
                    "new_entry" to false,
                    "assessment_item" to assessmentItem
                )
                fragment.findNavController().navigateSafe(R.id.action_metricFragment_to_addMetricFragment, args)
            }
            1 -> {
                val graph = p1 as Graph
                val entryMap = fragment.metricEntryMap.value
                val cacheData = AssessmentCacheData(
                    graph.name,
                    graph.units,
                    graph.entries
                )
                val assessmentId = graph.assessmentId
                // The cache entry is stored under the same assessment id that the intent carries,
                // and before the activity starts; the intent itself holds only the id.
                entryMap.entries[assessmentId] = cacheData
                val context = fragment.requireContext()
                val intent = Intent(context, FullscreenGraphActivity::class.java)
                intent.putExtra("co.mellalin.client.ui.metrics.detail.EXTRA_KEY_ASSESSMENT_ID", assessmentId)
                fragment.startActivity(intent)
            }
            else -> {
                // A null state matches no branch and leaves the views as they are.
                when (val state = p1 as EntriesState?) {
                    is EntriesLoading -> {
                        // Loading shows only the progress bar and hides both the list and the
                        // empty view.
                        with(fragment.binding) {
                            metricEntriesProgressBar.visibility = View.VISIBLE
                            metricEntriesRecyclerView.visibility = View.GONE
                            noMetricEntries.visibility = View.GONE
                        }
                    }
                    is EntriesLoaded -> {
                        val binding = fragment.binding
                        fragment.updateToolbar(state.title, true)
                        binding.metricEntriesProgressBar.visibility = View.GONE
                        val entries = state.entries
                        // An empty result shows the empty view without touching the adapter, so
                        // its previous items stay in the hidden list.
                        if (entries.isEmpty()) {
                            binding.noMetricEntries.visibility = View.VISIBLE
                            binding.metricEntriesRecyclerView.visibility = View.GONE
                        } else {
                            binding.noMetricEntries.visibility = View.GONE
                            binding.metricEntriesRecyclerView.visibility = View.VISIBLE
                            val adapter = fragment.metricDetailAdapter.value
                            adapter.items = entries
                            // The whole list is replaced, so every row is rebound.
                            adapter.notifyDataSetChanged()
                        }
                    }
                    is EntriesError -> {
                        Logging.logger.error(
                            state.error,
                            "Loading AssessmentItems for Assessment ${fragment.args.value.assessmentId} failed"
                        )
                        fragment.errorReporter().report(state.error)
                        // The dialog is shown only while the fragment still has a context. Its
                        // retry action hands the failed state back to the fragment.
                        fragment.context?.let {
                            it.showErrorDialog(
                                R.string.error_generic_title,
                                R.string.error_generic_message,
                                false,
                                { fragment.retryEntries(state) }
                            )
                        }
                    }
                }
            }
        }
    }
}
