/*
 * View holder for a metric graph card. It builds a non-interactive MetricGraph on the bound chart
 * and sends the current graphData to the full-screen callback.
 */
package app.callback

import app.assessment.report.Graph
import co.mellalin.client.databinding.ItemMetricGraphBinding

class MetricGraphViewHolder(
  val binding: ItemMetricGraphBinding,
  private val onFullScreenTapped: (Graph) -> Unit,
  marker: MetricGraphMarker,
) : MetricDetailViewHolder(binding.root) {

  var graphData: Graph? = null

  val graph = MetricGraph(
    chart = binding.metricGraph,
    marker = marker, interactive = false
  )

  init {
    // The tap forwards whichever graph is bound at that moment.
    binding.fullscreenButton.setOnClickListener {
      // Nothing happens if no graph has been bound yet.
      graphData?.let(onFullScreenTapped)
    }
  }
}
