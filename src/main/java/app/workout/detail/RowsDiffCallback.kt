/*
 * Gives DiffUtil a rule per row type for the workout detail list. areItemsTheSame pairs rows of
 * the same type by id, or by groupId for groups, and areContentsTheSame then compares the fields
 * each type shows. Rows of different types never match, except through the fallback branches. Both
 * lists must hold only WorkoutDetailRow values, since a null or other element makes the casts
 * throw.
 */
package app.workout.detail

import androidx.recyclerview.widget.DiffUtil
import app.workout2.ExerciseItem
import app.workout2.InstructionsItem
import app.workout2.SectionTitleItem
import app.workout2.WorkoutDetailRow
import app.workout2.WorkoutDetailSuccess
import app.workout2.WorkoutErrorState
import app.workout2.WorkoutGroupSuccess
import app.workout2.WorkoutItemActionButtons
import app.workout2.WorkoutItemHeader
import app.workout2.WorkoutListSuccess
import app.workout2.WorkoutSectionItem

/** Diff of the workout detail rows (ItemDiffCallback kind 6). */
class RowsDiffCallback(
    val oldItems: List<Any?>,
    val newItems: List<Any?>,
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    /**
     * Each branch first requires the new row to have the old row's type. Titles, items, children
     * and instructions are then compared with equals, so they count as changed only as far as
     * their own equals decides.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Header status is compared by reference, so distinct but equal-valued instances count as
        // changed.
        return when (val oldData = oldItems[oldItemPosition] as WorkoutDetailRow) {
            is WorkoutErrorState -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutErrorState && oldData.details == newData.details)
            }

            is WorkoutDetailSuccess -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutDetailSuccess && oldData.title == newData.title
                    && oldData.items == newData.items)
            }

            is WorkoutListSuccess -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutListSuccess && oldData.title == newData.title
                    && oldData.items == newData.items)
            }

            is WorkoutItemHeader -> {
                // Because isStatusChanging is also compared, a header counts as changed whenever
                // that flag flips, even if the status object is the same.
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutItemHeader && oldData.status === newData.status
                    && oldData.isStatusChanging == newData.isStatusChanging)

            }

            is SectionTitleItem -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is SectionTitleItem && oldData.title == newData.title)
            }

            is WorkoutGroupSuccess -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutGroupSuccess && oldData.items == newData.items)
            }

            is InstructionsItem -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is InstructionsItem && oldData.instructions == newData.instructions)
            }

            is WorkoutSectionItem -> {
                // A section counts as changed if its title, its items or its children differ.
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutSectionItem && oldData.title == newData.title
                    && oldData.items == newData.items && oldData.children == newData.children)
            }

            is ExerciseItem -> {
                // Only item is compared here, so no other field of an ExerciseItem can make the
                // row redraw.
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is ExerciseItem && oldData.item == newData.item)
            }

            else -> {
                // Rows without a case here, such as WorkoutItemActionButtons, always count
                // as unchanged.
                true
            }

        }
    }

    /**
     * Pairs rows so DiffUtil can tell moves and in-place updates from inserts and removals. For
     * example, an old ExerciseItem with id 5 and a new ExerciseItem with id 5 match here, and
     * areContentsTheSame then compares their item to decide whether the row is rebound.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when (val oldData = oldItems[oldItemPosition] as WorkoutDetailRow) {
            is WorkoutItemHeader -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutItemHeader && oldData.id == newData.id)
            }

            is SectionTitleItem -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is SectionTitleItem && oldData.id == newData.id)
            }

            is WorkoutGroupSuccess -> {
                // Groups are matched by groupId, and id is not used for them.
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutGroupSuccess && oldData.groupId == newData.groupId)
            }

            is InstructionsItem -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is InstructionsItem && oldData.id == newData.id)
            }

            is WorkoutSectionItem -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutSectionItem && oldData.id == newData.id)
            }

            is WorkoutItemActionButtons -> {
                // Action button rows are matched by id here, but the else branch of
                // areContentsTheSame treats them as always unchanged, so a matched pair is never
                // rebound.
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is WorkoutItemActionButtons && oldData.id == newData.id)
            }

            is ExerciseItem -> {
                val newData = newItems[newItemPosition] as WorkoutDetailRow
                (newData is ExerciseItem && oldData.id == newData.id)
            }

            else -> {
                // Rows without their own case, including WorkoutErrorState and the success
                // rows, match on class alone, so one error row replacing another counts as
                // the same item.
                oldData::class == (newItems[newItemPosition] as WorkoutDetailRow)::class
            }
        }
    }
}
