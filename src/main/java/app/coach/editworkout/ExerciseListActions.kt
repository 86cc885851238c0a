/*
 * Helpers for the coach exercise list fragment that read and change its state directly.
 * isReordering picks which adapter is counted and which dialog strings are used. startDrag and
 * showDeleteDialog each act only when the active list holds more than one item. openSuperset
 * switches the fragment to reorder mode and re-emits the current workout.
 */
package app.coach.editworkout

import app.support.showConfirmationDialog
import co.mellalin.activity.presentation.data.CoachEditExerciseOrCircuitUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.CoachExerciseListFragment

class ExerciseListActions(
  val fragment: CoachExerciseListFragment,
) {
  /**
   * A drag starts only when the active adapter has two or more items and itemTouchHelper is set;
   * otherwise the call does nothing.
   */
  public fun startDrag(it: ExerciseTitleViewHolder) {
    if (fragment.isReordering) {
      if (fragment.reorderAdapter.getItemCount() > 1) {
        val itemTouchHelper = fragment.itemTouchHelper
        if (itemTouchHelper != null) {
          itemTouchHelper.startDrag(it)
        }
      }
    } else if (fragment.normalAdapter.getItemCount() > 1) {
      val itemTouchHelper = fragment.itemTouchHelper
      if (itemTouchHelper != null) {
        itemTouchHelper.startDrag(it)
      }
    }
  }

  public fun showDeleteDialog(
    editExerciseUiModel: CoachEditExerciseOrCircuitUiModel,
    pos: Int,
  ) {
    val title: Int
    val subTitle: Int
    // In reorder mode, the dialog text speaks of a superset item instead of a workout item.
    if (fragment.isReordering) {
      title = R.string.delete_superset_item
      subTitle = R.string.delete_superset_item_subtitle
    }
    else {
      title = R.string.delete_workout_item
      subTitle = R.string.delete_workout_item_subtitle
    }
    val size: Int
    if (fragment.isReordering) {
      size = fragment.reorderAdapter.currentList.size
    }
    else {
      size = fragment.normalAdapter.currentList.size
    }
    // With a single item nothing is shown, so the last item cannot be deleted this way. Cancel
    // runs an empty lambda, and Delete runs WorkoutActionLambda with actionId 1.
    if (size > 1) {
      fragment.requireContext().showConfirmationDialog(true, true, title, subTitle, R.string.cancel,
          R.string.delete, {},
          WorkoutActionLambda(fragment, editExerciseUiModel, pos, 1))
    }
  }

  /**
   * Opens the superset at position: its exercises alone, to reorder or remove one (the list's
   * reorder mode, which back leaves).
   */
  public fun openSuperset(position: Int) {
    // Both flags are set before the emit, so whatever observes the re-emitted workout already sees
    // reorder mode and the target position.
    fragment.isReordering = true
    fragment.dragToPosition = position
    fragment.workoutViewModel.emitCurrentWorkout()
  }
}
