/*
 * Shows a flat list of rows in which MetricGroup entries act as headers and Metric entries as rows
 * beneath them. getItemViewType maps each row to a view type, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the row at that position to the type the holder
 * expects. The items list is shared with the two EdgeItemPredicate instances, which read it to
 * decide whether a metric sits at the start or end of its group. The observer that owns this
 * adapter replaces items and then calls notifyDataSetChanged.
 */
package assessment.metrics.overview

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.assessment.report.Metric
import app.assessment.report.MetricGroup
import app.assessment.report.MetricsOverviewRow
import app.binding.ItemBinding3
import app.binding.MetricGroupTitleBinding
import app.ui.grouped.GroupedListBackgrounds
import app.ui.grouped.GroupPosition
import co.mellalin.client.R
import java.util.Locale

/**
 * [RecyclerView.Adapter] for displaying a list of [MetricsOverviewRow] items.
 */
class MetricsOverviewAdapter(context: Context, val onMetricClicked: (metricId: Long) -> Unit) : RecyclerView.Adapter<MetricsOverviewViewHolder>() {
    /**
     * Read by the edge predicates at bind time, so it must already hold the new rows before any
     * rebind happens.
     */
    var items: List<MetricsOverviewRow> = emptyList()

    /**
     * [GroupedListBackgrounds] that provides a appropriate background styling for the group items.
     */
    private val groupedItemsHelper = GroupedListBackgrounds(context.applicationContext,
        EdgeItemPredicate(this, 0),
        EdgeItemPredicate(this, 1))


    override fun getItemCount() = items.size

    /**
     * Any row type other than MetricGroup or Metric throws instead of falling back to a default
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        when (items[position]) {
            is MetricGroup -> return VIEWTYPE_GROUP
            is Metric -> return VIEWTYPE_METRIC
            else -> throw IllegalArgumentException("Invalid type: ${items[position]}")
        }
    }

    /**
     * The cast succeeds only if the row at this position still has the type its view type was
     * chosen from. Metric rows also get their group position from the helper, which uses the edge
     * predicates.
     */
    override fun onBindViewHolder(holder: MetricsOverviewViewHolder, position: Int) {
        when (holder) {
            is GroupViewHolder -> bindGroup(holder, items[position] as MetricGroup)
            is MetricViewHolder -> bindMetric(holder, items[position] as Metric, groupedItemsHelper.getPosition(position))
            else -> error("Invalid ViewHolder type: ${holder::class.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricsOverviewViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            VIEWTYPE_GROUP -> GroupViewHolder(MetricGroupTitleBinding.inflate(inflater, parent))
            VIEWTYPE_METRIC -> {
                // Inflates the metric row; the ID of the first missing required view is reported.
                val view = inflater.inflate(R.layout.item_metric, parent, false)
                // missingId moves ahead of each lookup, so the error names the first absent view;
                // for example, if metricDivider is missing, the exception reports metricDivider.
                var missingId = R.id.metricBackground
                val metricBackground: View? = ViewBindings.findChildViewById<View>(view, R.id.metricBackground)
                if (metricBackground != null) {
                    missingId = R.id.metricDivider
                    val metricDivider: View? = ViewBindings.findChildViewById<View>(view, R.id.metricDivider)
                    if (metricDivider != null) {
                        missingId = R.id.metricEntryCount
                        val metricEntryCount = ViewBindings.findChildViewById<View>(view, R.id.metricEntryCount) as TextView?
                        if (metricEntryCount != null) {
                            missingId = R.id.metricName
                            val metricName = ViewBindings.findChildViewById<View>(view, R.id.metricName) as TextView?
                            if (metricName != null) {
                                val binding = ItemBinding3(view as ConstraintLayout, metricBackground, metricDivider, metricEntryCount, metricName, 0)
                                return MetricViewHolder(binding, groupedItemsHelper, onMetricClicked)
                            }
                        }
                    }
                }
                // This point is reached only when one of the four lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw IllegalArgumentException("Invalid ViewType: $viewType")
        }
    }

    private fun bindGroup(viewHolder: GroupViewHolder, item: MetricGroup) {
        viewHolder.binding.titleView.text = item.title
    }

    /**
     * All per-row state is set here, because holders are reused for different metrics.
     */
    private fun bindMetric(viewHolder: MetricViewHolder, item: Metric, metricPosition: GroupPosition) {
        viewHolder.metric = item

        viewHolder.binding.apply {
            subtitleText.text = item.name
            // entryCount both picks the plural form and fills its placeholder; for example, 1
            // picks the singular form and 5 the plural, and the result is uppercased using the
            // default locale.
            titleText.text = root.resources.getQuantityString(R.plurals.metric_entry_count, item.entryCount, item.entryCount).uppercase(Locale.getDefault())

            // The background and divider styling depend on whether the metric is first or last in
            // its group, as computed for this adapter position.
            viewHolder.groupedItemsHelper.applyBackground(metricPosition, root, divider, dividerEnd)
        }
    }

    /**
     * These values have to agree with the branches in both getItemViewType and onCreateViewHolder.
     */
    private companion object {
        private val VIEWTYPE_GROUP = 0
        private val VIEWTYPE_METRIC = 1
    }
}
