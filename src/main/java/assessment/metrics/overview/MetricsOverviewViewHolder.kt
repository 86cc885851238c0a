package assessment.metrics.overview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of the metric groups list: a group's title or a metric. */
abstract class MetricsOverviewViewHolder(view: View) : RecyclerView.ViewHolder(view)
