/*
 * Handles long clicks on exercise rows and popup anchors, and reads its three captured values
 * according to kind. Kinds 0 and 2 pass the row's edit model and adapter position to the delete
 * dialog on the actions object. Kind 1 asks for confirmation before deleting a circuit, and any
 * other kind shows a popup menu built from a list of items. Each captured value is cast to the
 * type its kind expects, so a mismatched value throws ClassCastException. Every branch returns
 * true, so the long click counts as consumed even when no dialog appears.
 */
package app.coach.editworkout

import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CompactExerciseGroup
import app.support.showConfirmationDialog
import app.widget.PopupMenuItem
import app.ui.listeners.PopupMenuItemListener
import co.mellalin.client.R

/**
 * Long-click handler shared by several views; [kind] selects the behaviour and the meaning
 * of the captured values.
 */
class ExerciseLongClickListener(
    private val captured: Any?, // listener
    private val captured2: Any?, // currentList
    private val captured3: Any?, // viewHolder
    private val kind: Int,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                val exerciseAdapterItem = captured2 as CoachEditExerciseWrapper
                val viewHolder = captured3 as ExerciseTitleViewHolder
                val listener = (captured as ExerciseListActions)

                listener.showDeleteDialog(
                    exerciseAdapterItem.editExerciseUiModel,
                    viewHolder.bindingAdapterPosition
                )

                return true
            }

            1 -> {
                val circuitItem = captured2 as CircuitItem
                val viewHolder = captured3 as ExerciseTitleViewHolder
                val listener = (captured as ExerciseListActions)
                // The position is read once, at click time, and passed to the delete listener
                // together with the circuit's exercises.
                val position = viewHolder.bindingAdapterPosition
                val editExerciseUiModel = circuitItem.exercises
                val fragment = listener.fragment

                // Deleting is only offered while the list holds more than one item
                if (fragment.normalAdapter.currentList.count() > 1) {
                    // A circuit with exactly one exercise is worded as a single work-out item. Two
                    // or more exercises, for example three, use the superset title and subtitle.
                    fun getTitle(): Int {
                        return if (editExerciseUiModel.count() == 1) {
                            R.string.delete_workout_item
                        } else {
                            R.string.delete_superset
                        }
                    }

                    fun getSubtitle(): Int {
                        return if (editExerciseUiModel.count() == 1) {
                            R.string.delete_workout_item_subtitle
                        } else {
                            R.string.delete_superset_subtitle
                        }
                    }

                    // After the cancel and delete labels come an empty lambda and
                    // ExerciseDeleteConfirmListener. The listener is built with kind 0 from this
                    // circuit's exercises and the captured position.
                    fragment.requireContext().showConfirmationDialog(
                        true,
                        true,
                        getTitle(),
                        getSubtitle(),
                        R.string.cancel,
                        R.string.delete,
                        {},
                        ExerciseDeleteConfirmListener(fragment, editExerciseUiModel, position, 0)
                    )
                }
                return true
            }

            2 -> {
                val compactExerciseGroup = captured2 as CompactExerciseGroup
                val viewHolder = captured3 as ExerciseTitleViewHolder
                val listener = (captured as ExerciseListActions)

                listener.showDeleteDialog(
                    compactExerciseGroup.editExerciseUiModel,
                    viewHolder.bindingAdapterPosition
                )
                return true
            }

            else -> {
                val recyclerView = captured as RecyclerView
                val anchorView = captured2 as View
                val menuItems = captured3 as List<PopupMenuItem>

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Both completely-visible positions are -1 when no item fits entirely inside the
                // list.
                val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Example: one tall row at position 4 fills the screen. First and last visible are
                // then both 4, and both completely-visible positions are -1. In that case the menu
                // anchors to the fallback view rather than the pressed view.
                val anchorViewDefault =
                    if (layoutManager.findFirstVisibleItemPosition() == layoutManager.findLastVisibleItemPosition()
                        && firstCompletelyVisibleItemPosition == -1
                        && lastCompletelyVisibleItemPosition == -1
                    ) {
                        // a single, only partly visible item: anchor the menu to the fallback view
                        anchorView
                    } else {
                        view
                    }

                val menu = PopupMenu(view.context, anchorViewDefault)
                menuItems.forEach {
                    // Every item goes into group 0 with order 0, so the menu keeps the list's
                    // order. Titles come from string resources.
                    menu.menu.add(0, it.itemId, 0, view.context.getString(it.itemTitleId))
                }
                // The click listener gets kind 1 and the same item list that built the menu.
                menu.setOnMenuItemClickListener(PopupMenuItemListener(1, menuItems))
                menu.show()

                return true
            }
        }
    }
}
