/*
 * Groups the views of a date-editing sheet. The caller looks up and passes in every view, and this
 * class only keeps them and returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendar.view.CalendarView;

/** Binding of habit_tracker_edit_date_bottom_sheet: the month's title, its arrows and the calendar. */
public final class EditDateBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView calendarHeaderText;
    public final ConstraintLayout clMoveNext;
    public final ConstraintLayout clMovePrevious;
    public final CalendarView editHabitDateCalendar;
    public final ImageView ivMoveNext;
    public final ImageView ivMovePrevious;

    /**
     * Arguments follow field order: root, header text, the next and previous containers, the
     * calendar, then the next and previous icons. Swapping the two ConstraintLayout or the two
     * ImageView arguments still compiles but binds the wrong arrow.
     */
    public EditDateBinding(ConstraintLayout root, TextView calendarHeaderText, ConstraintLayout clMoveNext,
            ConstraintLayout clMovePrevious, CalendarView editHabitDateCalendar, ImageView ivMoveNext,
            ImageView ivMovePrevious) {
        this.root = root;
        this.calendarHeaderText = calendarHeaderText;
        this.clMoveNext = clMoveNext;
        this.clMovePrevious = clMovePrevious;
        this.editHabitDateCalendar = editHabitDateCalendar;
        this.ivMoveNext = ivMoveNext;
        this.ivMovePrevious = ivMovePrevious;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
