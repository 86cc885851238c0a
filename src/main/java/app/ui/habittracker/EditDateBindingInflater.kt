/*
 * Builds the binding for the habit tracker edit-date sheet. It inflates the layout, checks six
 * required children by id in a fixed order, and returns the binding only when all of them are
 * found; otherwise it throws naming the first missing id.
 */
package app.ui.habittracker

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EditDateBinding
import com.kizitonwose.calendar.view.CalendarView
import co.mellalin.client.R

object EditDateBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, EditDateBinding> {


    /**
     * When addViewToGroup is true, viewGroup must be non-null, or the !! throws.
     */
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, addViewToGroup: Boolean): EditDateBinding {
        // Inflated unattached; attaching, when asked for, is done by the explicit addView below.
        val root = inflater.inflate(R.layout.habit_tracker_edit_date_bottom_sheet, viewGroup, false)
        if (addViewToGroup) {
            viewGroup!!.addView(root)
        }
        // The root must be a ConstraintLayout for the cast at the return.
        var rootAbove = root
        // i always holds the id being looked up, so when a lookup returns null the let chain falls
        // through with i naming that view.
        var i = R.id.calendarHeaderText
        (ViewBindings.findChildViewById<TextView>(rootAbove, i))?.let { calendarHeaderText ->
            i = R.id.clMoveNext
            (ViewBindings.findChildViewById<ConstraintLayout>(rootAbove, i))?.let { clMoveNext ->
                i = R.id.clMovePrevious
                (ViewBindings.findChildViewById<ConstraintLayout>(rootAbove, i))?.let { clMovePrevious ->
                    i = R.id.editHabitDateCalendar
                    (ViewBindings.findChildViewById<CalendarView>(rootAbove, i))?.let { editHabitDateCalendar ->
                        i = R.id.ivMoveNext
                        (ViewBindings.findChildViewById<ImageView>(rootAbove, i))?.let { ivMoveNext ->
                            i = R.id.ivMovePrevious
                            (ViewBindings.findChildViewById<ImageView>(rootAbove, i))?.let { ivMovePrevious ->
                                return EditDateBinding(
                                    rootAbove as ConstraintLayout,
                                    calendarHeaderText,
                                    clMoveNext,
                                    clMovePrevious,
                                    editHabitDateCalendar,
                                    ivMoveNext,
                                    ivMovePrevious,
                                )
                            }

                        }
                    }
                }
            }

        }
        // Reached only when a lookup failed; a layout lacking ivMoveNext reports that name,
        // because the chain stopped there.
        val missingId = rootAbove.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
