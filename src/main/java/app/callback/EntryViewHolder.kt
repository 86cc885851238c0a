/*
 * Row holder for one metric entry: it raises the row's background, value, date and divider to a
 * shared default elevation, and it reports clicks on the row with the entry's item.
 */
package app.callback

import app.assessment.report.Entry
import app.ui.dimens.defaultElevation
import app.ui.grouped.GroupedListBackgrounds
import co.mellalin.assessment.data.AssessmentItemDto
import co.mellalin.client.databinding.ItemMetricEntryBinding

class EntryViewHolder(
    val binding: ItemMetricEntryBinding,
    val groupedItemsHelper: GroupedListBackgrounds,
    val onEntryClicked: ((AssessmentItemDto) -> Unit),
) : MetricDetailViewHolder(binding.root) {

    /**
     * The adapter sets this on each bind; while it is null, clicks on the row are ignored.
     */
    var entry: Entry? = null
    init {
        binding.run {
            metricBackground.elevation = defaultElevation(root.context)
            metricEntryValue.elevation = defaultElevation(root.context)
            metricEntryDate.elevation = defaultElevation(root.context)
            metricDivider.elevation = defaultElevation(root.context)
            root.setOnClickListener {
                onEntryClicked.invoke(entry?.entry ?: return@setOnClickListener)
            }
        }
    }

    companion object {
        const val VIEW_TYPE_ENTRY = 0
    }
}
