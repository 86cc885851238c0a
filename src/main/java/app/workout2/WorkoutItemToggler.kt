/*
 * Flips one workout item between completed and missed. While the repository update runs, the
 * item's id sits in pendingComments, which makes a second toggle of the same item return early. On
 * success the workout is reloaded with overrides and the completion survey may be shown; on
 * failure an error event is posted.
 */
package app.workout2

import app.result.Failure
import app.result.Success
import co.mellalin.workouts.data.findWorkoutItem
import workout.WorkoutStatus
import workoutitems.workoutStatusOf
import kotlin.coroutines.cancellation.CancellationException

class WorkoutItemToggler(
    private val viewModel: WorkoutViewModel,
    private val workoutItemId: Long,
) {
    suspend operator fun invoke() {
        if (viewModel.pendingComments.contains(workoutItemId)) return

        val workout = viewModel.workout ?: return
        // Looks up the workout item with this id in the workout.
        val item = workout.findWorkoutItem(workoutItemId) ?: return
        // Pending or Missed becomes Completed, and Completed becomes Missed; any other status
        // leaves the item untouched.
        val nextStatus = when (workoutStatusOf(item)) {
            WorkoutStatus.Pending, WorkoutStatus.Missed -> WorkoutStatus.Completed
            WorkoutStatus.Completed -> WorkoutStatus.Missed
            else -> return
        }

        var shouldShowCompletionSurvey = false
        viewModel.pendingComments.add(workoutItemId)
        viewModel.refreshWorkout(false)
        val result = try {
            viewModel.repository.updateItemState(item, nextStatus, item.info ?: "")
        } catch (error: CancellationException) {
            // The pending mark is cleared before rethrowing so that a cancelled call does not
            // leave the item blocked.
            viewModel.pendingComments.remove(workoutItemId)
            throw error
        } catch (error: Exception) {
            Failure(error)
        }
        if (result !is Success<*>) {
            // Posted: this runs on the io dispatcher.
            viewModel.mutableEvents.postValue(WorkoutErrorResult(
                WorkoutStatusUpdateException((result as? Failure)?.exception),
                false,
            ))
        } else {
            val refreshedWorkout = viewModel.repository.applyOverrides(viewModel.workout)
            // If applyOverrides returns null, the current workout is kept.
            viewModel.workout = refreshedWorkout ?: viewModel.workout
            shouldShowCompletionSurvey = viewModel.completeWorkoutIfDone()
        }
        viewModel.pendingComments.remove(workoutItemId)
        viewModel.refreshWorkout(shouldShowCompletionSurvey)
    }
}
