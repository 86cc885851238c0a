package app.coach.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.account.coach.ClickDispatcher
import app.binding.AccountSwitchBinding
import app.calendar.CalendarDay
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment
import containers.CalendarCellContainer
import kotlin.jvm.internal.j_2

/**
 * Cell holder for the date range calendar; day is set by CalendarDayBinder.bind and stays null
 * until the first bind.
 */
internal class CalendarDayViewHolder(
    fragment: DateRangeCalendarBottomSheetFragment,
    view: View,
) : CalendarCellContainer(view) {
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so binding is ready
     * before the click listener is attached. The root must be a FrameLayout.
     */
    val binding: AccountSwitchBinding = run {
        // Tracks the view id being looked up so a missing one can be reported
        var missingId = R.id.calendarContinuousBackgroundView
        val continuousBackgroundView: View? = j_2.F(view, R.id.calendarContinuousBackgroundView)
        if (continuousBackgroundView != null) {
            missingId = R.id.calendarDayText
            val dayText: TextView? = j_2.F(view, R.id.calendarDayText)
            if (dayText != null) {
                missingId = R.id.calendarRoundBackgroundView
                val roundBackgroundView: View? = j_2.F(view, R.id.calendarRoundBackgroundView)
                if (roundBackgroundView != null) {
                    missingId = R.id.continuousBackgroundHider
                    val backgroundHider: View? = j_2.F(view, R.id.continuousBackgroundHider)
                    if (backgroundHider != null) {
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
        // missingId is the last id tried, so the exception names the first required view that came
        // back null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    var day: CalendarDay? = null

    init {
        view.setOnClickListener(
            ClickDispatcher(8, this, fragment)
        )
    }
}
