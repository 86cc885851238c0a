/*
 * Inflates the date_range_calendar_bottom_sheet layout and builds a DateRangeCalendarBinding over
 * its close button, title, calendar, legend row and save text. Views are looked up one after
 * another, and the first missing one stops the chain. That view's id is then named in a
 * NullPointerException.
 */
package app.coach.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DateRangeCalendarBinding
import app.binding.LinearBinding
import com.kizitonwose.calendar.view.CalendarView
import co.mellalin.client.R
import androidx.viewbinding.ViewBindings

object DateRangeCalendarBindingInflater : (LayoutInflater, ViewGroup?, Boolean) ->
        DateRangeCalendarBinding {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): DateRangeCalendarBinding {
        // attachToRoot is false so the returned view is the layout root; attaching to parent is
        // done separately.
        val root = inflater.inflate(R.layout.date_range_calendar_bottom_sheet, parent, false)
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent!!.addView(root)
        }
        // Tracks the view id being looked up so a missing one can be reported
        var missingId = R.id.btnCalendarClose
        val closeButton: ImageView? = ViewBindings.findChildViewById(root, R.id.btnCalendarClose)
        if (closeButton != null) {
            missingId = R.id.calendarTitle
            val title: TextView? = ViewBindings.findChildViewById(root, R.id.calendarTitle)
            if (title != null) {
                missingId = R.id.dateRangeCalendar
                val calendar: CalendarView? = ViewBindings.findChildViewById(root, R.id.dateRangeCalendar)
                if (calendar != null) {
                    missingId = R.id.divider
                    // The divider is only checked for presence and is not kept in the binding.
                    if (ViewBindings.findChildViewById<View>(root, R.id.divider) != null) {
                        missingId = R.id.legendLayout
                        val legend: View? = ViewBindings.findChildViewById(root, R.id.legendLayout)
                        if (legend != null) {
                            // The legend view must be a LinearLayout, or this cast throws.
                            val legendBinding = LinearBinding(legend as LinearLayout)
                            missingId = R.id.tvCalendarSave
                            val saveButton: TextView? = ViewBindings.findChildViewById(root, R.id.tvCalendarSave)
                            if (saveButton != null) {
                                // The layout root must be a ConstraintLayout for this cast to
                                // succeed.
                                return DateRangeCalendarBinding(
                                    root as ConstraintLayout,
                                    closeButton,
                                    title,
                                    calendar,
                                    legendBinding,
                                    saveButton
                                )
                            }
                        }
                    }
                }
            }
        }
        // The thrown message carries the resource name of the first view that could not be found.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
