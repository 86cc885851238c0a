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
import androidx.core.view.children
import app.binding2.BaseViewBindingFragment
import calendar.CustomDayFormatter
import app.coach.ui.CalendarDayBinder
import co.mellalin.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.DateRangeCalendarBinding
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Locale
import kotlin.jvm.internal.j_2
import kotlin.jvm.internal.k_2
import date.selection.DateSelection
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.theme.ThemeColors
import app.workouts2.WorkoutsViewModel

class DateRangeCalendarBottomSheetFragment :
    BaseViewBindingFragment<DateRangeCalendarBinding>(DateRangeCalendarBinding::inflate) {
    private val viewModel: WorkoutsViewModel by activityViewModel()
    /**
     * Seeded from the view model at the end of onViewCreated. It is written back only by
     * acceptDateSelection; closing discards it.
     */
    var selectedRange: DateSelection = DateSelection(null, null)
    val today: LocalDate = LocalDate.now()

    override fun onBindingReady() {
        binding.run {
            endText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))

            closeButton.imageTintList = ThemeColors.getSecondaryColorStateList()

            rangeText.setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { shownDialog ->
            (shownDialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The cast throws if the base dialog is not a BottomSheetDialog.
        return dialog as BottomSheetDialog
    }

    override fun getTheme(): Int {
        return R.style.RoundedCornerCalendarBottomSheet
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val daysOfWeek = j_2.C()

        // One-letter day names in the week header
        binding.weekHeader.root.children
            .filterIsInstance<TextView>()
            .forEachIndexed { index, child ->
                child.run {
                    // Header TextViews are matched to days by index, so the header must not hold
                    // more TextViews than there are days. For example, "Mon" becomes "M".
                    text = daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.ENGLISH)
                        .first()
                        .toString()
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }
            }

        val currentMonth = YearMonth.now()
        // This gives 23 months in all, with the current month in the middle.
        val startMonth = currentMonth.minusMonths(11)
        val endMonth = currentMonth.plusMonths(11)
        binding.calendar.setup(startMonth, endMonth, j_2.C().first())

        // With no start date the calendar stays at its default month.
        viewModel.dateSelection.startDate?.let {
            val yearMonth = j_2.a0(it)
            binding.calendar.scrollToMonth(yearMonth)
        }

        val context = requireContext()
        val left = k_2.p0(R.drawable.bg_continuous_selected_start, context)
        // Drawable levels run from 0 to 10000, so 5000 is the midpoint.
        left.level = 5000
        val right = k_2.p0(R.drawable.bg_continuous_selected_end, context)
        right.level = 5000
        val middle = k_2.p0(R.drawable.bg_continuous_selected_middle, context)
        val circular = k_2.p0(R.drawable.bg_hider_circular_white, context)
        val single = k_2.p0(R.drawable.bg_single_selected, context)
        binding.calendar.dayBinder =
            CalendarDayBinder(this, single, circular, left, middle, right)

        binding.calendar.monthHeaderBinder = CustomDayFormatter()

        // The calendar takes 60% of the window height
        val params = binding.calendar.layoutParams
        val display = DisplayMetrics()
        // API 30 and later read the current window bounds. Older versions read display metrics
        // through the Activity.
        val height = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val wm = requireContext().getSystemService(WindowManager::class.java)
            wm.currentWindowMetrics.bounds.height()
        } else {
            val disp = requireContext() as? Activity
            @Suppress("DEPRECATION")
            disp?.windowManager?.defaultDisplay?.getMetrics(display)
            // If the context is not an Activity, heightPixels stays 0 and the calendar gets zero
            // height.
            display.heightPixels
        }
        // For example, a 2000 px window gives a 1200 px calendar.
        params.height = (height * 0.6f).toInt()
        binding.calendar.layoutParams = params

        binding.closeButton.setOnClickListener {
            cancelCalendar()
        }

        binding.endText.setOnClickListener {
            acceptDateSelection()
        }

        selectedRange = viewModel.dateSelection
    }

    private fun cancelCalendar() {
        dismiss()
    }

    private fun acceptDateSelection() {
        // Only this path changes the shared range the workout list reads.
        viewModel.dateSelection = selectedRange
        dismiss()
    }
}
