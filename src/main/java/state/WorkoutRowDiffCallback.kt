/*
 * Tells DiffUtil which workout list rows are the same item and which need redrawing; both lists
 * hold ListRow values, and each comparison casts before checking the pair's kind.
 */
package state

import androidx.recyclerview.widget.DiffUtil

/** Diff of the workout list's rows (ItemDiffCallback's default kind): workouts by uuid, loading rows by direction. */
class WorkoutRowDiffCallback(
    val oldItems: List<Any?>,
    val newItems: List<Any?>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Mixed or other ListRow types are never equal.
        val d1 = oldItems[oldItemPosition] as ListRow
        val d2 = newItems[newItemPosition] as ListRow

        // Only overdue state, cooldown items and due date are compared, so a change in any other
        // workout field does not rebind the row.
        return if (d1 is WorkoutItem2 && d2 is WorkoutItem2) {
            d1.workout.isOverdue == d2.workout.isOverdue &&
                d1.workout.dto.cooldownItems == d2.workout.dto.cooldownItems &&
                d1.workout.dto.due == d2.workout.dto.due
        } else if (d1 is LoadingState && d2 is LoadingState) {
            d1.isUpcoming == d2.isUpcoming
        } else {
            false
        }
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldItems[oldItemPosition] as ListRow
        val newData = newItems[newItemPosition] as ListRow
        return if (oldData is WorkoutItem2 && newData is WorkoutItem2) {
            oldData.workout.dto.uuid == newData.workout.dto.uuid
        } else if (oldData is LoadingState && newData is LoadingState) {
            oldData.isUpcoming == newData.isUpcoming
        } else {
            false
        }
    }
}
