/*
 * Supplies the time zone dropdown with one text row per ID, and TimeZoneFilter does the filtering.
 * The adapter keeps the full items array, and its count, item and row lookups all read
 * displayedItems, which starts as a copy of every item.
 */
package profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import co.mellalin.client.R
import filter.TimeZoneFilter

class TimeZoneAdapter(
    val context: Context,
    val items: Array<String>
) : BaseAdapter(), Filterable {
    val layoutResId: Int = R.layout.exposed_dropdown_list_item
    var displayedItems: List<String> = items.toList()

    override fun getCount(): Int {
        return displayedItems.size
    }

    override fun getFilter(): Filter {
        // Each call creates a new filter over this adapter.
        return TimeZoneFilter(this)
    }

    override fun getItem(position: Int): Any {
        return displayedItems[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Rows reuse convertView when one is given, and they assume the inflated layout's root is
        // a TextView.
        val inflater = this.context.getSystemService("layout_inflater") as LayoutInflater
        val item = displayedItems[position]
        val rowView = convertView ?: inflater.inflate(this.layoutResId, parent, false)
        (rowView as TextView).text = item
        return rowView
    }
}
