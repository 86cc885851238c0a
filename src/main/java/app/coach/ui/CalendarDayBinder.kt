/*
 * Draws each day cell of the date-range calendar from the range stored on the owning fragment. The
 * calendar view reuses cells, so bind first resets the text and three background layers. It then
 * chooses one look: a lone circle for a single selected day, a circle with a bar and a hider for a
 * range start or end, a bar alone for days inside the range, or colored text for today. Cells from
 * neighbouring months show no number and get the bar only when the range crosses their month edge.
 * create builds the holder whose taps replace fragment.selectedRange.
 */
package app.coach.ui

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.DateRangeCalendarBottomSheetFragment

/**
 * startContinuousBackground and endContinuousBackground go on the bar layer of the start and end
 * day. inRangeBackground goes on days between them and on filled edge cells of neighbouring
 * months. startDayBackground is used for the hider on both ends.
 */
class CalendarDayBinder(
    private val fragment: DateRangeCalendarBottomSheetFragment,
    private val selectedDayBackground: Drawable,
    private val startDayBackground: Drawable,
    private val startContinuousBackground: Drawable,
    private val inRangeBackground: Drawable,
    private val endContinuousBackground: Drawable,
) : MonthDayBinder<CalendarDayViewHolder> {

    override fun bind(container: CalendarDayViewHolder, data: CalendarDay) {
        val day = data
        container.day = day
        val dayText = container.binding.accountSwitchButton
        val roundView = container.binding.arrowImage as View
        val continuousView = container.binding.container as View
        val backgroundHider = container.binding.refreshImage

        // Clears text, text color and the backgrounds that an earlier bind on this container may have set.
        dayText.text = null
        dayText.setTextColor(ContextCompat.getColor(dayText.context, R.color.primary_black))
        roundView.visibility = View.GONE
        continuousView.visibility = View.GONE
        backgroundHider.visibility = View.GONE

        // CalendarDayViewHolder replaces this range on every tap and then rebinds all cells, so
        // each bind sees the latest selection.
        val selectedDateRange = fragment.selectedRange
        // A range ending on its start day counts as a single selected day
        if (selectedDateRange.startDate == selectedDateRange.endDate) {
            // This writes into the fragment's range object itself, so the change lasts beyond this
            // cell. For example, start = end = 5 March becomes start 5 March with end null, and
            // every later bind and the save action see an open range.
            selectedDateRange.endDate = null
        }

        val startDate = selectedDateRange.startDate
        val endDate = selectedDateRange.endDate

        // Highlight current day by changing the text color and hiding the background hider
        if (day.date.toString() == fragment.today.toString()) {
            dayText.setTextColor(ContextCompat.getColor(dayText.context, R.color.purple_selection))
            backgroundHider.visibility = View.GONE
        }

        // Only MonthDate cells get a day number, and the holder ignores taps on any other
        // position. InDate and OutDate cells belong to the previous or next month and can at most
        // show the bar.
        when (day.position) {
            DayPosition.MonthDate -> {
                dayText.text = day.date.dayOfMonth.toString()

                // Because of the normalisation above, this branch also draws a one-day range as a
                // single circle.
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
                    dayText.setTextColor(ContextCompat.getColor(dayText.context, R.color.purple_selection))
                    backgroundHider.visibility = View.GONE
                } else {
                    dayText.setTextColor(ContextCompat.getColor(dayText.context, R.color.primary_black))
                }
            }
            DayPosition.InDate -> {
                // A leading cell gets the bar only when start and end fall in different months. It
                // also needs its own month to be the start month, or the first day of the
                // following month to lie within start..end without being the start.
                // lastDayOfCurrentMonth holds that first day. Example: for 20 Jan–10 Mar, the
                // February cells on the March page pass because 1 Mar is inside the range.
                if (startDate != null && endDate != null) {
                    val isFirstDayOfEndMonth = startDate.yearMonth != endDate.yearMonth
                    val lastDayOfCurrentMonth = day.date.yearMonth.nextMonth.atDay(1)
                    val isInStartMonth =
                        isFirstDayOfEndMonth &&
                                (day.date.yearMonth == startDate.yearMonth ||
                                        (lastDayOfCurrentMonth >= startDate &&
                                                lastDayOfCurrentMonth <= endDate &&
                                                startDate != lastDayOfCurrentMonth))
                    if (isInStartMonth) {
                        continuousView.visibility = View.VISIBLE
                        continuousView.background = inRangeBackground
                    }
                }
            }
            // A trailing cell mirrors the leading-cell rule. Its month must be the end month, or
            // the last day of the month before it must lie within start..end without being the
            // end. Example: for 20 Jan–10 Mar, the February cells on the January page pass because
            // 31 Jan is inside the range.
            DayPosition.OutDate -> {
                if (startDate != null && endDate != null) {
                    val isFirstDayOfEndMonth = startDate.yearMonth != endDate.yearMonth
                    val lastDayOfCurrentMonth = day.date.yearMonth.previousMonth.atEndOfMonth()
                    val isInEndMonth =
                        isFirstDayOfEndMonth &&
                                (day.date.yearMonth == endDate.yearMonth ||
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
     * Each holder keeps the fragment so its tap handler can read and replace selectedRange.
     */
    override fun create(view: View): CalendarDayViewHolder = CalendarDayViewHolder(fragment, view)
}
