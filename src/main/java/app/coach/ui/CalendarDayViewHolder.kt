/*
 * Holds one day cell of the date-range calendar and turns taps on it into a new selection. On
 * construction it finds the cell's four child views and wraps them in a binding, throwing if any
 * is missing, then installs a click listener. CalendarDayBinder later sets day and draws the cell.
 * A tap either starts a range at the tapped day or closes the open one. The result goes into the
 * fragment's selectedRange, and the whole calendar is then rebound.
 */
package app.coach.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import app.binding.AccountSwitchBinding
import app.binding.DateRangeCalendarBinding
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.view.ViewContainer
import date.selection.DateSelection

class CalendarDayViewHolder(
    val fragment: DateRangeCalendarBottomSheetFragment,
    view: View,
) : ViewContainer(view) {
    /**
     * Lookups run in a fixed order and stop at the first missing view, and missingId then names
     * that view in the exception. For example, a layout without calendarDayText reports that id,
     * and the two views after it are never checked.
     */
    val binding: AccountSwitchBinding = run {
        // Tracks the view id being looked up so a missing one can be reported
        var missingId = R.id.calendarContinuousBackgroundView
        val continuousBackgroundView: View? = ViewBindings.findChildViewById(view, R.id.calendarContinuousBackgroundView)
        if (continuousBackgroundView != null) {
            missingId = R.id.calendarDayText
            val dayText: TextView? = ViewBindings.findChildViewById(view, R.id.calendarDayText)
            if (dayText != null) {
                missingId = R.id.calendarRoundBackgroundView
                val roundBackgroundView: View? = ViewBindings.findChildViewById(view, R.id.calendarRoundBackgroundView)
                if (roundBackgroundView != null) {
                    missingId = R.id.continuousBackgroundHider
                    val backgroundHider: View? = ViewBindings.findChildViewById(view, R.id.continuousBackgroundHider)
                    if (backgroundHider != null) {
                        // The cell's root view must be a FrameLayout, or this cast throws.
                        return@run AccountSwitchBinding(
                            view as FrameLayout,
                            continuousBackgroundView,
                            dayText,
                            roundBackgroundView,
                            backgroundHider
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Stays null until the binder binds this cell, and taps before that do nothing.
     */
    var day: CalendarDay? = null

    init {
        view.setOnClickListener { onDayClicked() }
    }

    /** A tap on the cell: it starts a new range or ends the open one (ClickDispatcher's kind 8). */
    fun onDayClicked() {
        val data = day ?: return
        // Taps on cells from neighbouring months are ignored.
        if (data.position == DayPosition.MonthDate) {
            fragment.selectedRange.let {
                val start = it.startDate
                // The allowed range is the start day plus 30 more days, 31 days inclusive.
                // Tapping past it while the range is open shows the limit dialog, but the
                // selection update below still runs.
                if (start != null && it.endDate == null && data.date > start.plusDays(30)) {
                    AlertDialog.Builder(fragment.requireContext())
                        .setTitle(fragment.getString(R.string.date_range_selection))
                        .setMessage(fragment.getString(R.string.limit_select_31_days))
                        .setPositiveButton(
                            R.string.ok,
                            { dialog, _ -> dialog.dismiss() }
                        )
                        .show()
                }
            }

            data.let { dayData ->
                val range = fragment.selectedRange
                val startDate = range.startDate
                // Example: with start 1 May open, tapping 10 May gives 1–10 May. Tapping 3 May
                // after that starts a new open range at 3 May. With start 1 May open, tapping 15
                // June gives 1–31 May.
                val updatedRange = when {
                    // A date on or after an open start closes the range, capped at 30 days after the start.
                    startDate != null && dayData.date >= startDate && range.endDate == null -> {
                        val newEndDate = if (dayData.date > startDate.plusDays(30)) startDate.plusDays(30) else dayData.date
                        DateSelection(
                            startDate = startDate,
                            endDate = newEndDate
                        )
                    }
                    else -> {
                        // This branch covers three cases: no start yet, a tap before an open start
                        // (which moves the start), and any tap while a range is already closed
                        // (which starts over).
                        DateSelection(
                            startDate = dayData.date,
                            endDate = null
                        )
                    }
                }

                // A new DateSelection replaces the old one, and notifyCalendarChanged rebinds
                // every cell so both the old and the new range are redrawn.
                fragment.selectedRange = updatedRange
                (fragment.binding as DateRangeCalendarBinding).calendar.notifyCalendarChanged()
            }
        }
    }
}
