/*
 * Holds a month header's weekday row, taken as the LinearLayout root of the legend binding's
 * content.
 */
package app.coach.editworkout

import android.view.View
import android.widget.LinearLayout
import app.binding.CustomViewBinding
import app.binding.LinearBinding
import com.kizitonwose.calendar.view.ViewContainer

class WeekdayHeaderViewHolder(view: View): ViewContainer(view) {
    val weekdayRow: LinearLayout = (CustomViewBinding.bindLegend(view).content as LinearBinding).root
}
