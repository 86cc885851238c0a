package listeners

import android.view.View
import app.ui.habittracker.HabitTaskAdapter

/** A tap on the habit task row at [position]: the tracker opens the task's input sheet. */
class HabitTaskClickListener(
    private val adapter: HabitTaskAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.callback.fragment.openTask(adapter.items[position])
    }
}
