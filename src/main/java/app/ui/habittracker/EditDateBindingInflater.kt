package app.ui.habittracker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.EditDateBinding
import co.mellalin.calendar.view.CalendarView
import co.mellalin.client.R
import kotlin.jvm.internal.j_2

/**
 * Builds EditDateBinding from habit_tracker_edit_date_bottom_sheet. Each view is looked up in
 * order, and the first missing one aborts the build.
 */
object EditDateBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, EditDateBinding> {


    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, addViewToGroup: Boolean): EditDateBinding {
        // Inflated with attachToRoot false. When addViewToGroup is true, viewGroup must be
        // non-null or the !! throws.
        val root = inflater.inflate(R.layout.habit_tracker_edit_date_bottom_sheet, viewGroup, false)
        if (addViewToGroup) {
            viewGroup!!.addView(root)
        }
        var rootAbove = root
        // i always holds the ID currently being looked up. If several views are missing, the error
        // names the first one in this order.
        var i = R.id.calendarHeaderText
        (j_2.F(rootAbove, i) as TextView?)?.let { calendarHeaderText ->
            i = R.id.clMoveNext
            (j_2.F(rootAbove, i) as ConstraintLayout?)?.let { clMoveNext ->
                i = R.id.clMovePrevious
                (j_2.F(rootAbove, i) as ConstraintLayout?)?.let { clMovePrevious ->
                    i = R.id.editHabitDateCalendar
                    (j_2.F(rootAbove, i) as CalendarView?)?.let { editHabitDateCalendar ->
                        i = R.id.ivMoveNext
                        (j_2.F(rootAbove, i) as ImageView?)?.let { ivMoveNext ->
                            i = R.id.ivMovePrevious
                            (j_2.F(rootAbove, i) as ImageView?)?.run {
                                // ivMovePrevious must be present for this line to be reached, but
                                // it is not passed into the binding.
                                return EditDateBinding(
                                    rootAbove as ConstraintLayout,
                                    calendarHeaderText,
                                    clMoveNext,
                                    clMovePrevious,
                                    editHabitDateCalendar,
                                    ivMoveNext,
                                )
                            }

                        }
                    }
                }
            }

        }
        // Reached only when one of the lookups above returned null.
        val missingId = rootAbove.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
