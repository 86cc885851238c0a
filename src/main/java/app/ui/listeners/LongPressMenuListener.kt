/*
 * A long-click handler with two modes. One builds a popup menu of PopupMenuItem entries on the
 * anchor view and shows it. The other passes the workout id to the row holder.
 */
package app.ui.listeners

import android.view.View
import android.widget.PopupMenu
import app.rows.WorkoutRowViewHolder
import app.widget.PopupMenuItem
import coach.clients.ui.WorkoutUiModel

/**
 * Type 0 expects a View and a List<PopupMenuItem>. Any other type expects a holder and a
 * WorkoutUiModel. Other argument types throw ClassCastException.
 */
class LongPressMenuListener(
    private val type: Int,
    private val param1: Any,
    private val param2: Any
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (type) {
            0 -> {
                val anchor = param1 as View
                val options = param2 as List<PopupMenuItem>
                val popup = PopupMenu(anchor.context, anchor)
                // Each entry becomes a menu item in group 0 at order 0 under its own itemId, so
                // PopupMenuItemListener can match clicks back to it by id.
                options.forEach { item ->
                    popup.menu.add(0, item.itemId, 0, anchor.context.getString(item.itemTitleId))
                }
                popup.setOnMenuItemClickListener(PopupMenuItemListener(0, options))
                popup.show()
                // Returning true marks the long press as handled in both branches.
                return true
            }
            else -> {
                val holder = param1 as WorkoutRowViewHolder
                val workoutUiModel = param2 as WorkoutUiModel
                WorkoutRowViewHolder.DEFAULT_TYPE
                holder.onWorkoutLongClick(workoutUiModel.id)
                return true
            }
        }
    }
}
