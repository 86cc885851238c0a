package co.mellalin.client.ui.habittracker

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import bi.h_2
import app.coach.editworkout.DateCellBinder
import app.coach.editworkout.WeekdayHeaderAdapter
import app.binding.EditDateBinding
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import habit.goal.HabitGoalViewModel
import app.ui.habittracker.EditDateBindingInflater
import java.time.LocalDate
import java.time.YearMonth
import kotlin.jvm.internal.j_2
import app.coach.ui.BottomSheetExpandListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditHabitTrackerDateBottomSheetFragment : BaseViewBindingFragment(EditDateBindingInflater) {

    val viewModel: HabitGoalViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val daysOfWeek = j_2.C()
        // Null when no date is selected, which leaves startMonth null and skips calendar setup
        // below.
        val selectedMonth = viewModel.selectedDate?.let { j_2.a0(it) }
        // The range starts 100 months (8 years 4 months) before the selected month.
        val startMonth = selectedMonth?.minusMonths(100)
        // The range ends at the current month, so later months cannot be reached.
        val endMonth = j_2.a0(LocalDate.now())
        (getBinding() as EditDateBinding).editHabitDateCalendar.setDayBinder(DateCellBinder(this))
        (getBinding() as EditDateBinding).editHabitDateCalendar.setMonthHeaderBinder(WeekdayHeaderAdapter(daysOfWeek))
        (getBinding() as EditDateBinding).editHabitDateCalendar.also { calendarView ->
            if (startMonth != null && selectedMonth != null) {
                // The first entry of daysOfWeek sets the calendar's first day of the week.
                calendarView.setup(startMonth, endMonth, daysOfWeek.first())
                calendarView.scrollToMonth(selectedMonth)
            }
            calendarView.setMonthScrollListener {
                when (it.yearMonth) {
                    // On the selected date's month, or the current month if none is selected, the
                    // left button shows the up chevron in body colour. Any other month shows the
                    // left chevron in border colour.
                    viewModel.selectedDate?.let { YearMonth.from(it) } ?: YearMonth.now() -> {
                        (getBinding() as EditDateBinding).ibLeft.setImageResource(R.drawable.icon_25_chevron_up_arrow_filled)
                        (getBinding() as EditDateBinding).ibLeft.setColorFilter(
                            ContextCompat.getColor(
                                requireContext(), R.color.body_text_color
                            )
                        )
                    }
                    else -> {
                        (getBinding() as EditDateBinding).ibLeft.setImageResource(R.drawable.baseline_chevron_left_check)
                        (getBinding() as EditDateBinding).ibLeft.setColorFilter(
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
        (getBinding() as EditDateBinding).editHabitDateCalendar.apply {
            val params = layoutParams
            val displayMetrics = DisplayMetrics()

            // API 30+ reads the current window bounds. Older versions read display metrics, which
            // stay at 0 height if the context is not an Activity.
            val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                requireContext().getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
            } else {
                @Suppress("DEPRECATION")
                val display =
                    (requireContext() as? Activity)?.windowManager?.defaultDisplay
                @Suppress("DEPRECATION") display?.getMetrics(displayMetrics)
                displayMetrics.heightPixels
            }

            // 48% of the window height, e.g. 2000 px gives 960 px.
            params.height = (height * 0.48f).toInt()
            this.layoutParams = params
        }
        (getBinding() as EditDateBinding).ibLeft.setOnClickListener {
            (getBinding() as EditDateBinding).editHabitDateCalendar.findFirstVisibleMonth()?.yearMonth?.minusMonths(1)?.let {
                (getBinding() as EditDateBinding).editHabitDateCalendar.scrollToMonth(it)
            }
        }
        (getBinding() as EditDateBinding).ibRight.setOnClickListener {
            (getBinding() as EditDateBinding).editHabitDateCalendar.findFirstVisibleMonth()?.yearMonth?.plusMonths(1)?.let {
                (getBinding() as EditDateBinding).editHabitDateCalendar.scrollToMonth(it)
            }
        }
    }

    fun selectDate(date: LocalDate) {
        // Only a changed date is applied. The old and new cells are both redrawn so the selection
        // marker moves.
        if (viewModel.selectedDate != date) {
            val oldDate = viewModel.selectedDate
            viewModel.selectedDate = date
            oldDate?.let { (getBinding() as EditDateBinding).editHabitDateCalendar.notifyDateChanged(it) }
            (getBinding() as EditDateBinding).editHabitDateCalendar.notifyDateChanged(date)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as h_2
        // The show listener is attached before the dialog is returned, so it applies from the
        // first show.
        dialog.setOnShowListener(BottomSheetExpandListener())

        return dialog
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornerCalendarBottomSheet
    }
}
