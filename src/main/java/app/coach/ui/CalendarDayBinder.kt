package app.coach.ui

import android.graphics.drawable.Drawable
import android.view.View
import app.calendar.CalendarDay
import app.calendar.DayPosition
import binders.DayViewBinder
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.k_2

/**
 * Draws one calendar cell from fragment.selectedRange: a round marker for a single day or the
 * range ends, a continuous band across the range, and backgroundHider for the ends.
 */
internal class CalendarDayBinder(
    private val fragment: DateRangeCalendarBottomSheetFragment,
    private val selectedDayBackground: Drawable,
    private val startDayBackground: Drawable,
    private val startContinuousBackground: Drawable,
    private val inRangeBackground: Drawable,
    private val endContinuousBackground: Drawable,
) : DayViewBinder<CalendarDayViewHolder> {

    override fun bind(container: CalendarDayViewHolder, data: Any) {
        val day = data as CalendarDay
        container.day = day
        val dayText = container.binding.calendarDayText
        val roundView = container.binding.calendarRoundBackgroundView
        val continuousView = container.binding.calendarContinuousBackgroundView
        val backgroundHider = container.binding.continuousBackgroundHider

        // Clears text and both backgrounds that an earlier bind on this container may have set.
        dayText.text = null
        roundView.visibility = View.GONE
        continuousView.visibility = View.GONE

        val selectedDateRange = fragment.selectedRange
        // A range ending on its start day counts as a single selected day
        if (selectedDateRange.startDate == selectedDateRange.endDate) {
            // This writes back to the fragment's range, so every later reader sees a one-day
            // selection as endDate null; the first MonthDate branch depends on this.
            selectedDateRange.endDate = null
        }

        val startDate = selectedDateRange.startDate
        val endDate = selectedDateRange.endDate

        // Highlight current day by changing the text color and hiding the background hider
        if (day.date.toString() == fragment.today.toString()) {
            k_2.P1(dayText, R.color.purple_selection)
            backgroundHider.visibility = View.GONE
        }

        when (day.position) {
            DayPosition.MonthDate -> {
                dayText.text = day.date.dayOfMonth.toString()

                // Order matters here: the single-day check must come before the start check, or a
                // lone day would also get the start band.
                if (startDate == day.date && endDate == null) {
                    roundView.visibility = View.VISIBLE
                    roundView.background = selectedDayBackground
                    backgroundHider.visibility = View.GONE
                } else if (day.date == startDate) {
                    backgroundHider.visibility = View.VISIBLE
                    backgroundHider.visibility = View.VISIBLE
                    backgroundHider.background = startDayBackground
                    continuousView.visibility = View.VISIBLE
                    continuousView.background = startContinuousBackground
                    roundView.visibility = View.VISIBLE
                    roundView.background = selectedDayBackground
                } else if (startDate != null && endDate != null && day.date > startDate && day.date < endDate) {
                    continuousView.visibility = View.VISIBLE
                    continuousView.background = inRangeBackground
                    backgroundHider.visibility = View.GONE
                } else if (day.date == endDate) {
                    backgroundHider.visibility = View.VISIBLE
                    backgroundHider.visibility = View.VISIBLE
                    backgroundHider.background = startDayBackground
                    continuousView.visibility = View.VISIBLE
                    continuousView.background = endContinuousBackground
                    roundView.visibility = View.VISIBLE
                    roundView.background = selectedDayBackground
                } else if (day.date == fragment.today) {
                    k_2.P1(dayText, R.color.purple_selection)
                    backgroundHider.visibility = View.GONE
                } else {
                    k_2.P1(dayText, R.color.primary_black)
                }
            }
            // Padding cells get no number. They are banded only when start and end differ under
            // a0, so a one-day selection with endDate null leaves them blank.
            DayPosition.InDate -> {
                if (startDate != null && endDate != null) {
                    val isFirstDayOfEndMonth = j_2.a0(startDate) != j_2.a0(endDate)
                    val lastDayOfCurrentMonth = j_2.P(j_2.a0(day.date)).atDay(1)
                    val isInStartMonth =
                        isFirstDayOfEndMonth &&
                                (j_2.a0(day.date) == j_2.a0(startDate) ||
                                        (lastDayOfCurrentMonth >= startDate &&
                                                lastDayOfCurrentMonth <= endDate &&
                                                startDate != lastDayOfCurrentMonth))
                    if (isInStartMonth) {
                        continuousView.visibility = View.VISIBLE
                        continuousView.background = inRangeBackground
                    }
                }
            }
            // Same rule as InDate, but keyed to endDate instead of startDate.
            DayPosition.OutDate -> {
                if (startDate != null && endDate != null) {
                    val isFirstDayOfEndMonth = j_2.a0(startDate) != j_2.a0(endDate)
                    val lastDayOfCurrentMonth = j_2.U(j_2.a0(day.date)).atEndOfMonth()
                    val isInEndMonth =
                        isFirstDayOfEndMonth &&
                                (j_2.a0(day.date) == j_2.a0(endDate) ||
                                        (lastDayOfCurrentMonth >= startDate &&
                                                lastDayOfCurrentMonth <= endDate &&
                                                endDate != lastDayOfCurrentMonth))
                    if (isInEndMonth) {
                        continuousView.visibility = View.VISIBLE
                        continuousView.background = inRangeBackground
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Each holder keeps the fragment so its click listener can act on the selection.
     */
    override fun create(view: View): CalendarDayViewHolder = CalendarDayViewHolder(fragment, view)
}
