/*
 * Shows a bottom sheet calendar for picking the habit tracking date held in
 * HabitGoalViewModel.selectedDate, which is shared with the activity. On view creation it installs
 * the day and header binders and limits the range to between 100 months before the selected month
 * and the current month. It opens on the selected month and updates the title and both arrows on
 * each month scroll. The calendar is sized to 48% of the window height, and the previous and next
 * buttons scroll one month from the first visible month. selectDate stores a new date and
 * refreshes the old and new day cells, and the dialog attaches BottomSheetExpandListener when it
 * is shown.
 */
package co.mellalin.client.ui.habittracker

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.coach.editworkout.WeekdayHeaderAdapter
import app.binding.EditDateBinding
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import habit.goal.HabitGoalViewModel
import app.ui.habittracker.EditDateBindingInflater
import app.ui.habittracker.HabitDateBinder
import app.widget.DateFormats
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import app.coach.ui.BottomSheetExpandListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class EditHabitTrackerDateBottomSheetFragment : BaseViewBindingFragment<EditDateBinding>(EditDateBindingInflater) {

    val viewModel: HabitGoalViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The calendar library orders these days starting from the locale's first day of the week
        // by default.
        val daysOfWeek = daysOfWeek()
        val selectedMonth = viewModel.selectedDate?.yearMonth
        // 100 months is 8 years and 4 months, so a selected June gives a start in February eight
        // years earlier.
        val startMonth = selectedMonth?.minusMonths(100)
        // The range ends at the current month, so no future month can be scrolled to.
        val endMonth = LocalDate.now().yearMonth
        binding.editHabitDateCalendar.dayBinder = HabitDateBinder(this)
        binding.editHabitDateCalendar.monthHeaderBinder = WeekdayHeaderAdapter(ArrayList<Any?>(daysOfWeek))
        binding.editHabitDateCalendar.also { calendarView ->
            if (startMonth != null && selectedMonth != null) {
                // Using the first entry of the same list keeps the grid's week start in line with
                // the weekday header.
                calendarView.setup(startMonth, endMonth, daysOfWeek.first())
                calendarView.scrollToMonth(selectedMonth)
            }
            // Fires after every month change, including those made by the arrow buttons through
            // scrollToMonth.
            calendarView.monthScrollListener = {
                showMonth(it.yearMonth)
                when (it.yearMonth) {
                    // The reference month is that of selectedDate, or the current month when there
                    // is none. For example, with March selected, scrolling to February switches to
                    // the left chevron and border color, and returning to March restores the up
                    // chevron.
                    viewModel.selectedDate?.let { YearMonth.from(it) } ?: YearMonth.now() -> {
                        binding.ivMovePrevious.setImageResource(R.drawable.icon_25_chevron_up_arrow_filled)
                        binding.ivMovePrevious.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(), R.color.body_text_color
                            )
                        )
                    }
                    else -> {
                        binding.ivMovePrevious.setImageResource(R.drawable.baseline_chevron_left_check)
                        binding.ivMovePrevious.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(), R.color.dialog_border_color
                            )
                        )
                    }
                }
            }

            viewModel.selectedDate?.let { selectDate(it) }
        }
        // Set calendar height based on available screen space
        binding.editHabitDateCalendar.apply {
            val params = layoutParams
            val displayMetrics = DisplayMetrics()

            // On API 30 and above the height comes from the window's current bounds. Older
            // versions read the default display's metrics, which needs the context to be an
            // Activity.
            val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireContext().getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
            } else {
                @Suppress("DEPRECATION")
                val display =
                    (requireContext() as? Activity)?.windowManager?.defaultDisplay
                @Suppress("DEPRECATION") display?.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            }

            // For example, a 2400 px height gives the calendar 1152 px.
            params.height = (height * 0.48f).toInt()
            this.layoutParams = params
        }
        binding.clMovePrevious.setOnClickListener {
            // If no month is visible, the lookup yields null and the click does nothing. A
            // successful scroll then updates the header through monthScrollListener.
            binding.editHabitDateCalendar.findFirstVisibleMonth()?.yearMonth?.minusMonths(1)?.let {
                binding.editHabitDateCalendar.scrollToMonth(it)
            }
        }
        binding.clMoveNext.setOnClickListener {
            binding.editHabitDateCalendar.findFirstVisibleMonth()?.yearMonth?.plusMonths(1)?.let {
                binding.editHabitDateCalendar.scrollToMonth(it)
            }
        }
    }

    fun selectDate(date: LocalDate) {
        // Selecting the date that is already selected does nothing. Otherwise both the previous
        // and the new date cells are rebound so they reflect the new value.
        if (viewModel.selectedDate != date) {
            val oldDate = viewModel.selectedDate
            viewModel.selectedDate = date
            oldDate?.let { binding.editHabitDateCalendar.notifyDateChanged(it) }
            binding.editHabitDateCalendar.notifyDateChanged(date)
        }
    }

    /** The shown month's title; the next arrow is off on the current month (DispatchingLambda.showMonth). */
    fun showMonth(yearMonth: YearMonth) {
        val formatter = DateTimeFormatter.ofPattern(DateFormats.MONTH_YEAR.value)
        binding.calendarHeaderText.setText(yearMonth.format(formatter))
        val today = LocalDate.now()
        val isCurrentMonth = yearMonth == today.yearMonth
        val enable = !isCurrentMonth
        val colorRes = if (isCurrentMonth) R.color.gray_400 else R.color.haiti
        // The views are touched only when the enabled state flips. For example, moving from the
        // current month to the one before switches the button on and tints the icon haiti.
        if (binding.clMoveNext.isEnabled != enable) {
            binding.clMoveNext.isEnabled = enable
            val icon = binding.ivMoveNext
            icon.isEnabled = enable
            val context = requireContext()
            icon.setColorFilter(ContextCompat.getColor(context, colorRes))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Set as a show listener so it runs once the dialog is on screen.
        dialog.setOnShowListener(BottomSheetExpandListener(2))

        return dialog
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * DialogFragment builds its dialog with the theme returned here.
     */
    override fun getTheme(): Int {
        return R.style.RoundedCornerCalendarBottomSheet
    }
}
