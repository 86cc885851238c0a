/*
 * Builds the workout date bottom sheet's views into a CalendarFragmentBinding: inflate the layout,
 * optionally attach it to the container, then look up each required child below the root and hand
 * the kept ones to the binding constructor. A child absent from the layout throws through
 * missingView with its resource name, and one of an unexpected widget type fails at its cast, so a
 * returned binding has every field set. The object holds no state; each call creates new views.
 */
package app.coach.editworkout

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CalendarFragmentBinding
import com.kizitonwose.calendar.view.CalendarView
import co.mellalin.client.R
import androidx.viewbinding.ViewBindings

/**
 * Inflates the workout date bottom sheet layout and binds its required child views.
 */
object WorkoutEditDateBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> CalendarFragmentBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): CalendarFragmentBinding {
        // Inflating without attaching makes inflate return the layout's root, which the return
        // statement casts to ConstraintLayout.
        val root = inflater.inflate(R.layout.workout_edit_date_bottom_sheet, container, false)
        if (attachToParent) {
            // A null container with attachToParent true throws here.
            container!!.addView(root)
        }
        val btnCalendarClose_ =
            ViewBindings.findChildViewById<View>(root, R.id.btnCalendarClose) as ImageView?
                ?: root.missingView(R.id.btnCalendarClose)
        // calendarButton, divider, ivMoveNext, ivMovePrevious and tv_change_date are checked but
        // not stored, so the layout must still contain them.
        ViewBindings.findChildViewById<View>(root, R.id.calendarButton) as ImageView?
            ?: root.missingView(R.id.calendarButton)
        val calendarHeaderText_ =
            ViewBindings.findChildViewById<View>(root, R.id.calendarHeaderText) as TextView?
                ?: root.missingView(R.id.calendarHeaderText)
        val calendarTitle_ =
            ViewBindings.findChildViewById<View>(root, R.id.calendarTitle) as TextView?
                ?: root.missingView(R.id.calendarTitle)
        val clMoveNext_ =
            ViewBindings.findChildViewById<View>(root, R.id.clMoveNext) as ConstraintLayout?
                ?: root.missingView(R.id.clMoveNext)
        val clMovePrevious_ =
            ViewBindings.findChildViewById<View>(root, R.id.clMovePrevious) as ConstraintLayout?
                ?: root.missingView(R.id.clMovePrevious)
        ViewBindings.findChildViewById<View>(root, R.id.divider) as View? ?: root.missingView(R.id.divider)
        val editWorkoutDateCalendar_ =
            ViewBindings.findChildViewById<View>(root, R.id.editWorkoutDateCalendar) as CalendarView?
                ?: root.missingView(R.id.editWorkoutDateCalendar)
        ViewBindings.findChildViewById<View>(root, R.id.ivMoveNext) as ImageView? ?: root.missingView(R.id.ivMoveNext)
        ViewBindings.findChildViewById<View>(root, R.id.ivMovePrevious) as ImageView?
            ?: root.missingView(R.id.ivMovePrevious)
        val tvCalendarSave_ =
            ViewBindings.findChildViewById<View>(root, R.id.tvCalendarSave) as TextView?
                ?: root.missingView(R.id.tvCalendarSave)
        ViewBindings.findChildViewById<View>(root, R.id.tv_change_date) as TextView?
            ?: root.missingView(R.id.tv_change_date)
        val tvSelectedDate_ =
            ViewBindings.findChildViewById<View>(root, R.id.tvSelectedDate) as TextView?
                ?: root.missingView(R.id.tvSelectedDate)
        // The nine constructor arguments are the root plus the eight stored children, in the order
        // they were looked up.
        return CalendarFragmentBinding(
            root as ConstraintLayout,
            btnCalendarClose_,
            calendarHeaderText_,
            calendarTitle_,
            clMoveNext_,
            clMovePrevious_,
            editWorkoutDateCalendar_,
            tvCalendarSave_,
            tvSelectedDate_,
        )
    }

    /**
     * Return type Nothing lets each elvis above end in a non-null view; the NullPointerException
     * message carries the resource name from getResourceName rather than the raw integer ID.
     */
    private fun View.missingView(id: Int): Nothing {
        val name = this.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }
}
