package filter

import android.widget.Filter
import profile.TimeZoneAdapter

/** Narrows a TimeZoneAdapter to the time zones that contain the typed text, in any case. */
class TimeZoneFilter(private val adapter: TimeZoneAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val matches = if (constraint.isNullOrEmpty()) adapter.items.toList()
        else adapter.items.filter { it.contains(constraint, ignoreCase = true) }
        return FilterResults().apply {
            values = matches
            count = matches.size
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults) {
        adapter.displayedItems = results.values as List<String>
        adapter.notifyDataSetChanged()
    }
}
