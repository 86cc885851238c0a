/*
 * Shows a month calendar in a bottom sheet for picking a workout's day. The starting day comes
 * from selectedName. On the coach's side it reads the shared CoachWorkoutViewModel with no
 * fallback. On the client's side it reads the header date view model and falls back to today.
 * onViewCreated builds the calendar around that day and marks the day through showSelectedDate.
 * showSelectedDate keeps the chosen day in selectedDate, rebinds the affected cells, and enables
 * save only once the choice differs from the starting day.
 */
package co.mellalin.client.ui.coach.editworkout

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import app.coach.editworkout.CalendarTodayClickListener
import app.coach.editworkout.DateCellBinder
import app.coach.editworkout.EditWorkoutDateBottomSheetFragmentArgs
import app.coach.editworkout.EditWorkoutDateClickListener
import app.coach.editworkout.WeekdayHeaderAdapter
import app.coach.editworkout.WorkoutEditDateBindingInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.coach.ui.BottomSheetExpandListener
import app.binding.CalendarFragmentBinding
import app.widget.DateFormats
import app.workout2.WorkoutItemViewModel
import dates.WorkoutHeaderDateViewModel
import com.kizitonwose.calendar.core.daysOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.theme.ThemeColors
import app.coach3.CoachWorkoutViewModel

class EditWorkoutDateBottomSheetFragment :
    BaseViewBindingFragment<CalendarFragmentBinding>(
        inflateFunction = WorkoutEditDateBindingInflater,
    ) {
    /** The coach's editor; the client's side never reads it. */
    val viewModel by activityViewModel<CoachWorkoutViewModel>()
    /** The client's workout; the coach's side never reads it. */
    val workoutViewModel by activityViewModel<WorkoutItemViewModel>()
    /** The day the client's workout screen shows; the coach's side never reads it. */
    val headerDateViewModel by activityViewModel<WorkoutHeaderDateViewModel>()
    val dateViewModel by navArgs<EditWorkoutDateBottomSheetFragmentArgs>()

    /**
     * The day currently marked in the calendar. It is null until showSelectedDate first runs, and
     * showSelectedDate compares against it to decide which cells to rebind.
     */
    var selectedDate: LocalDate? = null

    /**
     * The workout's day in MONTH_DAY_YEAR_FORMAT: the coach's editor holds it; on the client's side
     * it is the day the workout's screen shows (today when that is not known).
     */
    val selectedName: String?
        get() = if (dateViewModel.isFromCoachSide) viewModel.selectedName else headerDateViewModel.date
            ?: LocalDate.now().format(DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))

    override fun getTheme(): Int = R.style.RoundedCornerCalendarBottomSheet

    /**
     * Tints save, close and title with the theme's colours once the binding exists;
     * showSelectedDate then overrides the save colour depending on the chosen day.
     */
    override fun onBindingReady() {
        binding.tvCalendarSave.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
        binding.btnCalendarClose.imageTintList = ThemeColors.getColorStateList()
        binding.calendarTitle.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
    }

    /**
     * Expects the base dialog to be a BottomSheetDialog; the cast throws if it is not.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(BottomSheetExpandListener(1))
        } as BottomSheetDialog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The calendar library orders the weekdays from the locale's first day of the week; that
        // order feeds both the header adapter and the calendar's first day of week.
        val daysOfWeek = daysOfWeek()
        // On the coach's side selectedName is null when the editor holds no day. Then all three
        // months are null, the calendar is neither set up nor scrolled, and no day gets marked.
        val currentMonth = selectedName?.let {
            YearMonth.parse(it, DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
        }
        // The range runs 100 months either side of the workout's month, so the calendar holds 201
        // months in all.
        val startMonth = currentMonth?.minusMonths(100)
        val endMonth = currentMonth?.plusMonths(100)

        with(binding.editWorkoutDateCalendar) {
            dayBinder = DateCellBinder(this@EditWorkoutDateBottomSheetFragment, 0)

            monthHeaderBinder = WeekdayHeaderAdapter(0, ArrayList<Any?>(daysOfWeek))

            if (startMonth != null && endMonth != null) {
                setup(startMonth, endMonth, daysOfWeek.first())
            }
            if (currentMonth != null) {
                scrollToMonth(currentMonth)
            }

            // The title names the month shown.
            monthScrollListener = { month ->
                binding.calendarTitle.text = month.yearMonth.format(DateTimeFormatter.ofPattern(DateFormats.MONTH_YEAR.value))
            }
        }

        // This local shadows the selectedDate field; the field is set only through
        // showSelectedDate below.
        val selectedDate = selectedName?.let {
            LocalDate.parse(it, DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
        }

        selectedDate?.let {
            val date = selectedDate.format(DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
            binding.tvSelectedDate.text = date

            showSelectedDate(it)
        }

        val layoutParams = binding.editWorkoutDateCalendar.layoutParams
        val displayMetrics = DisplayMetrics()
        val screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireContext().getSystemService(WindowManager::class.java).currentWindowMetrics.bounds.height()
        } else {
            val activity = requireContext() as? Activity
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            displayMetrics.heightPixels
        }
        // The calendar takes 48% of the screen height, e.g. a 2000 px screen gives 960 px. On API
        // 30 and later the height comes from the window's current bounds; before that it comes
        // from the activity's default display.
        layoutParams.height = (screenHeight * 0.48f).toInt()
        binding.editWorkoutDateCalendar.layoutParams = layoutParams

        // Close and save share one listener class, and next and previous share another; each pair
        // is told apart by its integer argument. The next and previous listeners get the binding
        // rather than the fragment.
        with(binding) {
            btnCalendarClose.setOnClickListener(EditWorkoutDateClickListener(this@EditWorkoutDateBottomSheetFragment, 0))
            tvCalendarSave.setOnClickListener(EditWorkoutDateClickListener(this@EditWorkoutDateBottomSheetFragment, 1))
            clMoveNext.setOnClickListener(CalendarTodayClickListener(this, 0))
            clMovePrevious.setOnClickListener(CalendarTodayClickListener(this, 1))
        }
    }

    /**
     * Greys out and disables save when date equals the parsed selectedName. Then moves the
     * in-memory selection.
     */
    fun showSelectedDate(date: LocalDate) {
        // The starting day is parsed again from selectedName on every call, so save is compared
        // with the workout's day, not with the last tap. For a workout on the 5th, tapping the 5th
        // greys out and disables save; tapping the 9th re-enables it in the theme colour.
        val dateZ = LocalDate.parse(selectedName, DateTimeFormatter.ofPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
        dateZ?.run {
            if (dateZ.isEqual(date)) {
                binding.tvCalendarSave.setTextColor(ContextCompat.getColor(requireContext(), R.color.cool_500))
            } else {
                binding.tvCalendarSave.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
            }
            binding.tvCalendarSave.isEnabled = !dateZ.isEqual(date)
        }
        // Cells are rebound only when the day really changes: the previous day (if any) and the
        // new one are both notified, so each is redrawn against the new selectedDate.
        if (selectedDate != date) {
            val oldDate = selectedDate
            selectedDate = date
            oldDate?.let {
                binding.editWorkoutDateCalendar.notifyDateChanged(oldDate)
            }
            binding.editWorkoutDateCalendar.notifyDateChanged(date)
        }
    }
}
