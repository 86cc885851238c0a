/*
 * Calendar container that binds its view through CustomViewBinding and keeps the root layout of
 * the resulting LinearBinding.
 */
package app.ui.habittracker

import android.view.View
import android.widget.LinearLayout
import app.binding.CustomViewBinding
import app.binding.LinearBinding
import com.kizitonwose.calendar.view.ViewContainer

class RootViewHolder(view: View) : ViewContainer(view) {

    val root: LinearLayout
    init {
        // The cast fails if the bound content is not a LinearBinding.
        val CustomViewBinding = CustomViewBinding.bindLegend(view).content as LinearBinding
        root = CustomViewBinding.root
    }

}
