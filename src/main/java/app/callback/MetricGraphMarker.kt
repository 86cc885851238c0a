/*
 * Marker view drawn at a highlighted chart point, showing a label from its inflated layout.
 */
package app.callback

import android.content.Context
import android.widget.TextView
import co.mellalin.client.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.utils.MPPointF

class MetricGraphMarker(context: Context) : MarkerView(context, R.layout.item_graph_marker) {

  private val label: TextView = findViewById(R.id.graphMarkerLabel)
  private val spacing = context.resources.getDimensionPixelOffset(R.dimen.metric_graph_marker_spacing)

  /**
   * Centers the marker horizontally and lifts it above the point. With width 100, height 40 and
   * spacing 8, the offset is (-50, -48).
   */
  override fun getOffset(): MPPointF {
    return MPPointF(
      -(width / 2).toFloat(),
      -(height + spacing).toFloat()
    )
  }
}
