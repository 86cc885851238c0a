/*
 * Supplies month header views for the calendar and fills each header's row of TextViews with
 * one-letter weekday names from the weekdays list. itemType picks both the holder that create
 * makes and the cast that bind applies, so the two calls must see the same value. A value of 0
 * means WeekdayHeaderViewHolder's weekday row, and anything else means RootViewHolder's root.
 */
package app.coach.editworkout

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.view.MonthHeaderFooterBinder
import com.kizitonwose.calendar.view.ViewContainer
import app.ui.habittracker.RootViewHolder
import co.mellalin.client.R
import java.time.DayOfWeek
import java.util.Collections

class WeekdayHeaderAdapter : MonthHeaderFooterBinder<ViewContainer> {
    /**
     * Entries read by bind must be DayOfWeek values, at least one per TextView child of the row,
     * or bind throws on the cast or the index.
     */
    val weekdays: MutableList<Any?>

    // Selects the holder kind in bind()/createHolder() and also serves as the insertion index for add().
    var itemType: Int

    constructor(itemType: Int, weekdays: ArrayList<Any?>) {
        this.itemType = itemType
        this.weekdays = weekdays
    }

    // The argument is not used; the index starts at 0.
    @Suppress("UNUSED_PARAMETER")
    constructor(marker: Int) {
        weekdays = ArrayList()
        itemType = 0
    }

    constructor(weekdays: ArrayList<Any?>) {
        this.weekdays = weekdays
        itemType = 0
    }

    constructor() {
        weekdays = ArrayList()
        itemType = 0
    }

    fun add(item: Any?) {
        // Inserts at itemType and then increments it, so starting from 0, three calls place their
        // items at indexes 0, 1 and 2 in call order.
        weekdays.add(itemType++, item)
    }

    @Synchronized
    fun snapshot(): List<Any?> {
        // The copy is taken first and then wrapped, so later adds do not show in a snapshot
        // already returned.
        return Collections.unmodifiableList(ArrayList(weekdays))
    }

    override fun bind(container: ViewContainer, data: CalendarMonth) {
        val holder = container
        val item = data
        when (itemType) {
            0 -> {
                val viewHolder = holder as WeekdayHeaderViewHolder
                val month = item as CalendarMonth
                viewHolder.weekdayRow.apply {
                    // The tag marks a row as filled: the first month bound to a header view stores
                    // its yearMonth and sets the letters, and later binds of that view skip the
                    // work.
                    if (this.tag == null) {
                        this.tag = month.yearMonth
                        this.children.filterIsInstance<TextView>()
                            .forEachIndexed { index, tv ->
                                tv.text = (weekdays[index] as DayOfWeek).name.first().toString()
                                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.primary_black))
                            }
                    }
                }
            }

            else -> {
                val viewHolder = holder as RootViewHolder
                val month = item as CalendarMonth
                viewHolder.root.apply {
                    if (this.tag == null) {
                        this.tag = month.yearMonth
                        this.children.filterIsInstance<TextView>()
                            .forEachIndexed { index, tv ->
                                tv.text = (weekdays[index] as DayOfWeek).name.first().toString()
                                tv.setTextColor(ContextCompat.getColor(tv.context, R.color.primary_black))
                            }
                    }
                }
            }
        }
    }

    override fun create(view: View): ViewContainer {
        return when (itemType) {
            0 -> {
                WeekdayHeaderViewHolder(view)
            }
            else -> {
                RootViewHolder(view)
            }
        }
    }

    fun hasNext(): Boolean {
        // With four items and itemType 2 this returns true; once itemType reaches the size it
        // returns false.
        return itemType < weekdays.size
    }
}
