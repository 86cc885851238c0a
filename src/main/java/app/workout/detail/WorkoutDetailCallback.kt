/*
 * Callback for the workout detail screen, where the branch fixed at construction decides how the
 * untyped argument is cast and handled. Branches 0 and 4 open the results screen with workout and
 * item data, 1 and 2 handle action buttons, and 3 toggles an item through the view model. Any
 * other branch treats the argument as a push event and refreshes the workout.
 */
package app.workout.detail

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.coach.PushEvent
import app.workout2.ExerciseItem
import app.workout2.WorkoutItemToggler
import app.workout2.WorkoutItemActionButtons
import app.workout2.WorkoutSectionItem
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import kotlinx.coroutines.launch
import app.logging.Logging

class WorkoutDetailCallback(
  private val fragment: WorkoutDetailFragment,
  val branch: Int,
) : (Any?) -> Unit {
  /**
   * Branch 1 opens exercise history searched by the item name; every other branch opens the
   * add-metric screen, and only when an assessment id exists, otherwise nothing happens.
   */
  fun onActionButtons(actionButtons: WorkoutItemActionButtons) {
    when (branch) {
      1 -> {
        val bundle = bundleOf("query" to actionButtons.workoutItemName)
        fragment.navController.navigate(R.id.action_workoutDetail_to_exerciseHistoryFragment, bundle)
      }
      else -> {
        val assessmentId = actionButtons.assessmentId
        if (assessmentId != null) {
          val bundle = bundleOf("assessment_id" to assessmentId.toLong())
          fragment.navController.navigate(R.id.action_workoutDetail_to_addMetricFragment, bundle)
        }
      }
    }
  }

  /**
   * Each cast throws ClassCastException if the caller passes another type; branch 4 is the only
   * one that accepts null, which yields a bundle of null item values.
   */
  override fun invoke(arg: Any?) {
    when (branch) {
      0 -> {
        val resultsButton = arg as ExerciseItem
        val bundle = bundleOf(
          "workoutId" to fragment.args.workoutId,
          "workoutItemId" to resultsButton.item?.id,
          "workoutUiModel" to resultsButton.workoutUiModel,
          "workoutItemLabel" to resultsButton.title,
        )
        fragment.navController.navigate(R.id.action_workoutDetail_to_briviViaFragment, bundle)
      }
      1, 2 -> onActionButtons(arg as WorkoutItemActionButtons)
      3 -> {
        val itemId = (arg as Number).toLong()
        val viewModel = fragment.detailViewModel
        // Launched in viewModelScope on the io dispatcher, so the toggle is tied to the view
        // model's lifetime rather than the fragment's view.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
          WorkoutItemToggler(viewModel, itemId)()
        }
      }
      4 -> {
        val item = arg as WorkoutSectionItem?
        val bundle = bundleOf(
          "workoutId" to fragment.args.workoutId,
          "workoutItemId" to item?.item?.id,
          "workoutUiModel" to item?.workoutUiModel,
          "workoutItemLabel" to item?.label,
        )
        fragment.navController.navigate(R.id.action_workoutDetail_to_briviViaFragment, bundle)
      }
      else -> {
        val event = arg as PushEvent
        Logging.logger.log("PushTest: in WorkoutDetailFrag: " + event)
        fragment.detailViewModel.refreshWorkout(false)
      }
    }
  }
}
