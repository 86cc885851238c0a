/*
 * Holds the views of the sheet that picks a workout's date, for the code behind the sheet. The
 * constructor stores each view as given, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.kizitonwose.calendar.view.CalendarView;
import androidx.viewbinding.ViewBinding;

/**
 * The workout's date sheet: close, the month and its arrows, the calendar, the picked day and save.
 */
public final class CalendarFragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnCalendarClose;
    public final TextView calendarHeaderText;
    public final TextView calendarTitle;
    /**
     * The month arrows are ConstraintLayouts rather than buttons, so their click handlers are set
     * on these containers.
     */
    public final ConstraintLayout clMoveNext;
    public final ConstraintLayout clMovePrevious;
    /**
     * This is the calendar view from the kizitonwose calendar library; the binding only holds it
     * and leaves all of its setup to the caller.
     */
    public final CalendarView editWorkoutDateCalendar;
    public final TextView tvCalendarSave;
    public final TextView tvSelectedDate;

    public CalendarFragmentBinding(ConstraintLayout root, ImageView btnCalendarClose, TextView calendarHeaderText, TextView calendarTitle, ConstraintLayout clMoveNext, ConstraintLayout clMovePrevious, CalendarView editWorkoutDateCalendar, TextView tvCalendarSave, TextView tvSelectedDate) {
        this.root = root;
        this.btnCalendarClose = btnCalendarClose;
        this.calendarHeaderText = calendarHeaderText;
        this.calendarTitle = calendarTitle;
        this.clMoveNext = clMoveNext;
        this.clMovePrevious = clMovePrevious;
        this.editWorkoutDateCalendar = editWorkoutDateCalendar;
        this.tvCalendarSave = tvCalendarSave;
        this.tvSelectedDate = tvSelectedDate;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
