/*
 * Smooth-scrolls a MonthCalendarLayoutManager's list to an adapter position and snaps the item's
 * start edge on both axes. The base LinearSmoothScroller distance is used as is, or reduced by
 * CalendarLayoutManager.getTargetOffset when target is non-null.
 */
package app.calendar.day

import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import co.mellalin.calendar.view.internal.CalendarLayoutManager
import co.mellalin.calendar.view.internal.monthcalendar.MonthCalendarLayoutManager

class MonthSmoothScroller(
    private val layoutManager: MonthCalendarLayoutManager,
    position: Int,
) : LinearSmoothScroller(layoutManager.calendarView.context) {

    val target: Any? = null

    init {
        // targetPosition has to be set before the scroller is started, so LinearSmoothScroller
        // knows which position to seek.
        targetPosition = position
    }

    override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
        // Example: if super returns -120 and the target offset is 30, the result is -150.
        val calculatedValue = super.calculateDxToMakeVisible(view, snapPreference)
        val target = target
        return if (target != null) {
            calculatedValue - CalendarLayoutManager.getTargetOffset(layoutManager, target, view)
        } else {
            calculatedValue
        }
    }

    override fun calculateDyToMakeVisible(view: View, snapPreference: Int): Int {
        val calculatedValue = super.calculateDyToMakeVisible(view, snapPreference)
        val target = target
        return if (target != null) {
            calculatedValue - CalendarLayoutManager.getTargetOffset(layoutManager, target, view)
        } else {
            calculatedValue
        }
    }

    /**
     * SNAP_TO_START aligns the child's left or top edge with the parent's.
     */
    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
