package app.coach.editworkout

import android.view.View
import android.widget.LinearLayout
import app.binding.CustomViewBinding
import app.binding.LinearBinding
import app.ui.ItemHolder

class WeekdayHeaderViewHolder(view: View): ItemHolder(view) {
    /**
     * Throws ClassCastException if the legend's content binding is not a LinearBinding.
     */
    val weekdayRow: LinearLayout = (CustomViewBinding.bindLegend(view).content as LinearBinding).root
}
