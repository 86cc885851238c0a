/*
 * Holds the views of the date range sheet for the code behind it. The constructor stores the six
 * arguments as given, and getRoot returns the ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendar.view.CalendarView;

/**
 * Binding of date_range_calendar_bottom_sheet: close button, title, the week header above the calendar,
 * the calendar and the save text.
 */
public final class DateRangeCalendarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView closeButton;
    public final TextView rangeText;
    /**
     * This is the kizitonwose CalendarView, and the binding leaves all of its setup to the caller.
     */
    public final CalendarView calendar;
    /**
     * This is a nested binding object rather than a View, so the week header's views are reached
     * through it.
     */
    public final LinearBinding weekHeader;
    public final TextView endText;

    public DateRangeCalendarBinding(ConstraintLayout root, ImageView closeButton, TextView rangeText,
            CalendarView calendar, LinearBinding weekHeader, TextView endText) {
        this.root = root;
        this.closeButton = closeButton;
        this.rangeText = rangeText;
        this.calendar = calendar;
        this.weekHeader = weekHeader;
        this.endText = endText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
