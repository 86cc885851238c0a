package app.coach.editworkout

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.EditExerciseGroup
import co.mellalin.client.ui.coach.editworkout.CoachExerciseListFragment
import java.util.Collections

/**
 * Drags a row of the coach's exercise list by its handle (ExerciseListActions.startDrag) up or down.
 * On the drop the new order is saved with each item's link: in the list, the rows' order; in an
 * open superset, the superset's exercises in their new order.
 */
class WorkoutTouchCallback(private val fragment: CoachExerciseListFragment) : ItemTouchHelper.Callback() {
    private var rows: MutableList<EditExerciseGroup>? = null
    private var from = RecyclerView.NO_POSITION
    private var to = RecyclerView.NO_POSITION

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter as? EditExerciseGroupAdapter ?: return false
        val list = rows ?: adapter.currentList.toMutableList().also { rows = it }
        val a = viewHolder.bindingAdapterPosition
        val b = target.bindingAdapterPosition
        if (a == RecyclerView.NO_POSITION || b == RecyclerView.NO_POSITION) return false
        if (from == RecyclerView.NO_POSITION) from = a
        Collections.swap(list, a, b)
        to = b
        adapter.notifyItemMoved(a, b)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        val moved = rows
        val moves = from != to && from != RecyclerView.NO_POSITION
        rows = null
        from = RecyclerView.NO_POSITION
        if (moved == null || !moves) return
        fragment.dragFromPosition = to
        val viewModel = fragment.workoutViewModel
        val groups = viewModel.coachWorkoutUiModel.editExerciseGroups
        if (fragment.isReordering) {
            // The open superset takes its exercises' new order.
            val exercises = moved.map { (it as CoachEditExerciseWrapper).editExerciseUiModel }.toMutableList()
            groups[fragment.dragToPosition] = CircuitItem(exercises)
        } else {
            groups.clear()
            groups.addAll(moved)
        }
        viewModel.setLinkedExercises(groups.toList())
    }
}
