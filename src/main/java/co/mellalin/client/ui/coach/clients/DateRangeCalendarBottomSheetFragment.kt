/*
 * Lets the user pick a start and end date on a month calendar in a bottom sheet that opens fully
 * expanded. onViewCreated fills the weekday header and covers 23 months around the current one. It
 * scrolls to the month of the stored start date and gives day cells to CalendarDayBinder, along
 * with this fragment and five selection backgrounds. Taps work on selectedRange, a copy of the
 * view model's range taken last. The close button and end text each get a
 * DateRangeCalendarClickListener.
 */
package co.mellalin.client.ui.coach.clients

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.binding2.BaseViewBindingFragment
import app.coach.ui.CalendarDayBinder
import app.coach.ui.DateRangeCalendarBindingInflater
import app.coach.ui.DateRangeCalendarClickListener
import co.mellalin.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.DateRangeCalendarBinding
import calendar.CustomDayFormatter
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import date.selection.DateSelection
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.theme.ThemeColors
import app.workouts2.WorkoutsViewModel

class DateRangeCalendarBottomSheetFragment :
    BaseViewBindingFragment<DateRangeCalendarBinding>(DateRangeCalendarBindingInflater) {
    val viewModel: WorkoutsViewModel by activityViewModel()
    /**
     * Seeded from the view model at the end of onViewCreated. It is written back only by the save
     * text (DateRangeCalendarClickListener); closing discards it.
     */
    var selectedRange: DateSelection = DateSelection(null, null)
    /**
     * Fixed when the fragment is created, so a sheet left open past midnight still uses the
     * earlier day.
     */
    val today: LocalDate = LocalDate.now()

    override fun onBindingReady() {
        binding.run {
            // parseColor throws if the theme's string is not a valid color.
            endText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))

            closeButton.imageTintList = ThemeColors.getColorStateList()

            rangeText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The state is set when the sheet is shown, once its behavior exists, so the sheet opens
        // at full height.
        dialog.setOnShowListener { shownDialog ->
            (shownDialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The base dialog must be a BottomSheetDialog; any other type makes this cast throw.
        return dialog as BottomSheetDialog
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornerCalendarBottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val daysOfWeek = daysOfWeek()

        // One-letter day names in the week header
        binding.weekHeader.root.children
            .filterIsInstance<TextView>()
            .forEachIndexed { index, child ->
                child.run {
                    // The days follow the locale's week order from daysOfWeek(), but the letters
                    // are always English: Monday gives "M". Index i reads the i-th of seven days,
                    // so the header can hold at most seven TextViews.
                    text = daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                        .first()
                        .toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }
            }

        val currentMonth = YearMonth.now()
        // The range runs from 11 months back to 11 months ahead, 23 months with the current one.
        // The week starts on the same first day as the header.
        val startMonth = currentMonth.minusMonths(11)
        val endMonth = currentMonth.plusMonths(11)
        binding.calendar.setup(startMonth, endMonth, daysOfWeek().first())

        // With no start date, the calendar stays at its initial month.
        viewModel.dateSelection.startDate?.let {
            val yearMonth = it.yearMonth
            binding.calendar.scrollToMonth(yearMonth)
        }

        val context = requireContext()
        // The !! throws if a drawable resource cannot be loaded.
        val left = ContextCompat.getDrawable(context, R.drawable.bg_continuous_selected_start)!!
        // Level 5000 is the midpoint of the 0 to 10000 drawable level range; it changes the
        // drawing only for drawables that react to their level.
        left.level = 5000
        val right = ContextCompat.getDrawable(context, R.drawable.bg_continuous_selected_end)!!
        right.level = 5000
        val middle = ContextCompat.getDrawable(context, R.drawable.bg_continuous_selected_middle)!!
        val circular = ContextCompat.getDrawable(context, R.drawable.bg_hider_circular_white)!!
        val single = ContextCompat.getDrawable(context, R.drawable.bg_single_selected)!!
        binding.calendar.dayBinder =
            CalendarDayBinder(this, single, circular, left, middle, right)

        binding.calendar.monthHeaderBinder = CustomDayFormatter()

        // The calendar takes 60% of the window height
        val params = binding.calendar.layoutParams
        val display = DisplayMetrics()
        // From API 30 the height comes from the window's current bounds; before that it comes from
        // the host activity's display metrics. If the context there is not an Activity,
        // heightPixels stays 0.
        val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = requireContext().getSystemService(WindowManager::class.java)
            wm.currentWindowMetrics.bounds.height()
        } else {
            val disp = requireContext() as? Activity
            @Suppress("DEPRECATION")
            disp?.windowManager?.defaultDisplay?.getMetrics(display)
            display.heightPixels
        }
        // For a 2000-pixel height, 2000 × 0.6 = 1200 pixels, with any fraction dropped.
        params.height = (height * 0.6f).toInt()
        binding.calendar.layoutParams = params

        binding.closeButton.setOnClickListener(DateRangeCalendarClickListener(this, 0))

        binding.endText.setOnClickListener(DateRangeCalendarClickListener(this, 1))

        // A copy, so taps change the shared range only when the selection is saved.
        selectedRange = viewModel.dateSelection.copy()
    }
}
