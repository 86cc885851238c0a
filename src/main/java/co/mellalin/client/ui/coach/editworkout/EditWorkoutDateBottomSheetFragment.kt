package co.mellalin.client.ui.coach.editworkout

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.navigation.fragment.navArgs
import base.MonthScrollHandler
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import app.coach.editworkout.CalendarTodayClickListener
import app.coach.editworkout.DateCellBinder
import app.coach.editworkout.EditWorkoutDateArgs
import app.coach.editworkout.EditWorkoutDateClickListener
import app.coach.editworkout.WeekdayHeaderAdapter
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.coach.ui.BottomSheetExpandListener
import app.binding.CalendarFragmentBinding
import app.widget.DateFormats
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.k_2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.ThemeColors
import viewmodel.CoachViewModel
import viewmodel.CoachWorkoutViewModel

/**
 * Bottom sheet with a month calendar centred on the date in viewModel.selectedName, spanning 100
 * months on each side.
 */
class EditWorkoutDateBottomSheetFragment :
    BaseViewBindingFragment<CalendarFragmentBinding>(
        inflateFunction = CalendarFragmentBinding::inflate,
    ) {
    val viewModel by viewModel<CoachWorkoutViewModel>()
    val coachViewModel by viewModel<CoachViewModel>()
    val dateViewModel by navArgs<EditWorkoutDateArgs>()

    /**
     * Last date drawn as selected, so a change only redraws the old cell and the new one.
     */
    var inMemorySelectedDate: LocalDate? = null

    override fun getTheme(): Int = R.style.RoundedCornerCalendarBottomSheet

    override fun onBindingReady() {
        binding.calendarPreviousMonth.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
        binding.calendarNextMonth.imageTintList = ThemeColors.getColorStateList()
        binding.calendarMonthTitle.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(BottomSheetExpandListener(1))
        } as BottomSheetDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val daysOfWeek = j_2.C()
        // Null when selectedName is null; then the calendar is neither set up nor scrolled.
        val currentMonth = viewModel.selectedName?.let {
            YearMonth.parse(it, DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
        }
        // Range of 100 months either side, 201 months in all; scrolling past it stops at the ends.
        val startMonth = currentMonth?.minusMonths(100)
        val endMonth = currentMonth?.plusMonths(100)

        with(binding.editWorkoutDateCalendar) {
            dayBinder = DateCellBinder(this@EditWorkoutDateBottomSheetFragment, 0)

            monthHeaderBinder = WeekdayHeaderAdapter(0, daysOfWeek)

            // setup needs both bounds, and scrollToMonth only works on a calendar that has been
            // set up.
            if (startMonth != null && endMonth != null) {
                setup(startMonth, endMonth, daysOfWeek.first())
            }
            if (currentMonth != null) {
                scrollToMonth(currentMonth)
            }

            monthScrollListener = MonthScrollHandler(this@EditWorkoutDateBottomSheetFragment, 6)
        }

        val selectedDate = LocalDate.parse(viewModel.selectedName, DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))

        selectedDate?.let {
            // Header text uses MONTH_DAY_YEAR, while parsing uses MONTH_DAY_YEAR_FORMAT.
            val date = selectedDate.format(DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR.value))
            binding.dateText.text = date

            showSelectedDate(it)
        }

        val layoutParams = binding.editWorkoutDateCalendar.layoutParams
        val displayMetrics = DisplayMetrics()
        // API 30+ reads the window bounds. Older releases read display metrics through the
        // Activity, and if the context is not an Activity, heightPixels stays 0.
        val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireContext().getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
        } else {
            val activity = requireContext() as? Activity
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
        // Calendar takes 48% of the screen height, e.g. 2000 px gives 960 px.
        layoutParams.height = (screenHeight * 0.48f).toInt()
        binding.editWorkoutDateCalendar.layoutParams = layoutParams

        with(binding) {
            calendarNextMonth.setOnClickListener(EditWorkoutDateClickListener(this@EditWorkoutDateBottomSheetFragment, 0))
            calendarPreviousMonth.setOnClickListener(EditWorkoutDateClickListener(this@EditWorkoutDateBottomSheetFragment, 1))
            todayDot.setOnClickListener(CalendarTodayClickListener(this, 0))
            todayText.setOnClickListener(CalendarTodayClickListener(this, 1))
        }
    }

    /**
     * Greys out and disables calendarPreviousMonth when date equals the parsed selectedName. Then
     * moves the in-memory selection.
     */
    fun showSelectedDate(date: LocalDate) {
        val dateZ = LocalDate.parse(viewModel.selectedName, DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
        dateZ?.run {
            if (dateZ.isEqual(date)) {
                k_2.P1(binding.calendarPreviousMonth, R.color.cool_500)
            } else {
                binding.calendarPreviousMonth.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
            }
            binding.calendarPreviousMonth.isEnabled = !dateZ.isEqual(date)
        }
        if (inMemorySelectedDate != date) {
            val oldDate = inMemorySelectedDate
            inMemorySelectedDate = date
            oldDate?.let {
                // Redraw the previous cell first so its highlight clears before the new one is
                // drawn.
                binding.editWorkoutDateCalendar.notifyDateChanged(oldDate)
            }
            binding.editWorkoutDateCalendar.notifyDateChanged(date)
        }
    }
}
