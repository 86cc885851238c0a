package app.callback

import app.assessment.report.Graph
import app.binding.SearchTabsBinding

class MetricGraphViewHolder(
  private val binding: SearchTabsBinding,
  private val onFullScreenTapped: (Graph) -> Unit,
  marker: MetricGraphMarker,
) : BaseViewHolder(binding.root) {

  /**
   * While this is null, tapping does nothing.
   */
  var dialog: Graph? = null

  val graph = MetricGraph(
    chart = binding.metricGraph,
    marker = marker, interactive = false
  )

  init {
    // The tap forwards whichever dialog is bound at that moment.
    binding.segmentSearch.setOnClickListener {
      dialog?.let(onFullScreenTapped)
    }
  }
}
