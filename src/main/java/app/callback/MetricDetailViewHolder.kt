package app.callback

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a metric's detail list: its graph, a month's header or an entry. */
abstract class MetricDetailViewHolder(view: View) : RecyclerView.ViewHolder(view)
