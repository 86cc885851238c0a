/*
 * Feeds a RecyclerView with a mixed list of graph, month header and entry rows. The owner replaces
 * items and then notifies. getItemViewType maps each item to a view type, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder casts the item at that position back to its
 * type to fill the holder. Entry rows get grouped backgrounds from a helper whose two boundary
 * predicates read this adapter's items, so a group runs between month headers. Clicks go out
 * through the two callbacks passed in.
 */
package app.callback

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.assessment.report.DateHeader
import app.assessment.report.Entry
import app.assessment.report.Graph
import app.assessment.report.ListItem
import app.assessment.metric.unitSuffix
import app.theme.ThemeColors
import app.ui.grouped.GroupedListBackgrounds
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.client.R
import co.mellalin.client.databinding.ItemMetricEntryBinding
import co.mellalin.client.databinding.ItemMetricGraphBinding
import app.binding.MetricGroupTitleBinding
import com.github.mikephil.charting.charts.LineChart

class MetricDetailAdapter(
    context: Context,
    val onEntryClicked: ((AssessmentItemDto) -> Unit),
    val onGraphClicked: ((Graph) -> Unit)
) : RecyclerView.Adapter<MetricDetailViewHolder>() {

    /**
     * The owner replaces this list wholesale and must then notify. The boundary predicates and
     * every bind read it at call time.
     */
    var items: List<ListItem> = listOf()

    var markerView: MetricGraphMarker? = null

    /**
     * Predicate mode 0 answers whether a position starts a group, and mode 1 whether it ends one.
     * Both look for an adjacent DateHeader, so the first and last rows also count as edges.
     */
    val groupedItemsHelper = GroupedListBackgrounds(
        context.applicationContext,
        GroupBoundaryPredicate(this, 0),
        GroupBoundaryPredicate(this, 1)
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MetricDetailViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.item_metric_graph, parent, false)
                // Tracks the first required child not yet found, so the exception names the exact
                // missing view.
                var missingId = R.id.fullscreenButton
                val fullscreenButton = ViewBindings.findChildViewById<View>(view, R.id.fullscreenButton) as ImageView?
                if (fullscreenButton != null) {
                    missingId = R.id.metricGraph
                    val metricGraph = ViewBindings.findChildViewById<View>(view, R.id.metricGraph) as LineChart?
                    if (metricGraph != null) {
                        missingId = R.id.metricLastCompleted
                        val metricLastCompleted = ViewBindings.findChildViewById<View>(view, R.id.metricLastCompleted) as TextView?
                        if (metricLastCompleted != null) {
                            val binding = ItemMetricGraphBinding(
                                view as FrameLayout,
                                fullscreenButton,
                                metricGraph,
                                metricLastCompleted,
                                1
                            )
                            // Reuses the stored marker if there is one; otherwise it creates one
                            // with the parent's context and keeps it, so every graph holder shares
                            // a single marker.
                            val markerView = this.markerView ?: MetricGraphMarker(parent.context).also {
                                this.markerView = it
                            }
                            return MetricGraphViewHolder(
                                binding,
                                onGraphClicked,
                                markerView,
                            )
                        }
                    }
                }
                // Reached only when one of the three lookups returned null; missingId names that
                // view.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val binding = MetricGroupTitleBinding.inflate(inflater, parent)
                DateHeaderViewHolder(binding)
            }
            2 -> {
                val view = inflater.inflate(R.layout.item_metric_entry, parent, false)
                // Same check as the graph row: each of the four children must exist, looked up in
                // this order, or the first missing one is reported.
                var missingId = R.id.metricBackground
                val metricBackground: View? = ViewBindings.findChildViewById<View>(view, R.id.metricBackground)
                if (metricBackground != null) {
                    missingId = R.id.metricDivider
                    val metricDivider: View? = ViewBindings.findChildViewById<View>(view, R.id.metricDivider)
                    if (metricDivider != null) {
                        missingId = R.id.metricEntryDate
                        val metricEntryDate = ViewBindings.findChildViewById<View>(view, R.id.metricEntryDate) as TextView?
                        if (metricEntryDate != null) {
                            missingId = R.id.metricEntryValue
                            val metricEntryValue = ViewBindings.findChildViewById<View>(view, R.id.metricEntryValue) as TextView?
                            if (metricEntryValue != null) {
                                val binding = ItemMetricEntryBinding(
                                    view as ConstraintLayout,
                                    metricBackground,
                                    metricDivider,
                                    metricEntryDate,
                                    metricEntryValue,
                                    1
                                )
                                return EntryViewHolder(
                                    binding,
                                    groupedItemsHelper,
                                    onEntryClicked
                                )
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> throw IllegalStateException("Unsupported VIEW_TYPE ($viewType)")
        }
    }

    /**
     * The when has no else, so Graph, DateHeader and Entry must cover every kind of ListItem. The
     * numbers returned here must match the branches of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is Graph -> 0
        is DateHeader -> 1
        is Entry -> 2
    }

    override fun getItemCount() = items.size

    /**
     * Dispatches on the holder's class. Each cast of items[position] holds only because the holder
     * was created from the view type of this same position.
     */
    override fun onBindViewHolder(holder: MetricDetailViewHolder, position: Int) {
        when (holder) {
            is MetricGraphViewHolder -> {
                val item = items[position] as Graph
                // Stored so the holder keeps the Graph it currently shows.
                holder.graphData = item
                val name = item.name
                with(holder.binding) {
                    val lastCompleted = metricLastCompleted as TextView
                    // Fills the string resource with the metric name and the date written as full
                    // month name, day and year.
                    lastCompleted.text = root.context.getString(
                        R.string.metric_last_completed,
                        name,
                        item.date.toString("MMMM d, YYYY")
                    )
                    lastCompleted.setCompoundDrawablesWithIntrinsicBounds(ThemeColors.getMetricGraphIcon(), null, null, null)
                }
                // Only the inner entry of each report Entry goes to the chart, together with the
                // name and units.
                holder.graph.updateEntries(name, item.units, item.entries.map { it.entry })
            }
            is DateHeaderViewHolder -> {
                val item = items[position] as DateHeader
                holder.binding.titleView.text = item.date.toString("MMMM, YYYY")
            }
            is EntryViewHolder -> {
                val item = items[position] as Entry
                // Asks the helper where this row sits within its group; the helper was built with
                // the boundary predicates over the current items.
                val groupPosition = groupedItemsHelper.getPosition(position)
                holder.entry = item
                with(holder.binding) {
                    val unitsLabel = root.context.unitSuffix(item.units)
                    // With a units suffix the text is value, a space, then the suffix; for example
                    // "72" and "kg" give "72 kg". When unitSuffix returns null, the bare value is
                    // shown.
                    metricEntryValue.text = unitsLabel?.let { item.entry.value + " " + it } ?: item.entry.value
                    metricEntryDate.text = item.date.toString("MMMM d")
                    // Background and divider depend on the group position, so they are reset on
                    // every bind, not once when the holder is made.
                    holder.groupedItemsHelper.applyBackground(
                        groupPosition,
                        root,
                        metricBackground,
                        metricDivider
                    )
                }
            }
        }
    }
}
