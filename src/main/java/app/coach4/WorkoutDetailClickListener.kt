/*
 * Handles clicks on the workout detail screen: type 0 opens comments, and other types toggle the
 * workout's status. The toggle reads the current state, picks the new status and launches the
 * update on the view model's scope with the IO dispatcher, so the work is tied to the view model's
 * lifetime.
 */
package app.coach4

import android.view.View
import androidx.lifecycle.viewModelScope
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import app.coach3.UpdateWorkoutStateAction
import kotlinx.coroutines.launch
import workout.WorkoutStatus

public class WorkoutDetailClickListener(
  val type: Int,
  val fragment: CoachWorkoutDetailFragment
) : View.OnClickListener {
  override fun onClick(p0: View?) {
    when (type) {
      0 -> {
        (fragment).openComments()
      }
      else -> {
        val coachWorkoutViewModel = (fragment).getDetailViewModel()
        val workoutId : Long = (fragment).getNavArgs().workoutId
        val currentWorkoutState : String = (fragment).currentWorkoutState
        val updateWorkoutStatus : String

        // Completed toggles to missed; missed or pending toggle to completed.
        if (currentWorkoutState == WorkoutStatus.Completed.getState()) {
          updateWorkoutStatus = WorkoutStatus.Missed.getState()
        } else if (currentWorkoutState == WorkoutStatus.Missed.getState() || currentWorkoutState == WorkoutStatus.Pending.getState()) {
          updateWorkoutStatus = WorkoutStatus.Completed.getState()
        } else {
          // Any other state, such as an unrecognised string, leaves the click with no effect.
          return
        }
        // The event name joins the prefix with the new state, for example "mark_as_" followed by
        // Missed's state string.
        val eventName = "mark_as_" + updateWorkoutStatus
        coachWorkoutViewModel.viewModelScope.launch(
          (coachWorkoutViewModel).dispatchers.io(),
          block = UpdateWorkoutStateAction(workoutId, coachWorkoutViewModel, updateWorkoutStatus, eventName, null)
        )
      }
    }
  }
}
