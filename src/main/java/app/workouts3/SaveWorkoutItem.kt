/*
 * Saves the current workout item's new status and group name through the repository, then
 * publishes the outcome on uiState: a saved-item state on success, a non-fatal error state on
 * failure.
 */
package app.workouts3

import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import workout.WorkoutStatus

suspend fun WorkoutDetailViewModel.saveWorkoutItem(workoutGroup: WorkoutStatus, groupName: String) {
    val result = workoutRepository.updateItemState(workoutItem, workoutGroup, groupName)
    when (result) {
        is app.result.Success<*> -> {
            // A null from applyOverrides leaves the current workout as it was.
            workout = workoutRepository.applyOverrides(workout) ?: workout
            workoutItem = (result.value as SingleWorkoutItemRequestResponse).workoutItem.let { item ->
                // keep the previously known linked value
                item.copy(linked = workoutItem.linked)
            }
            // Persists the workout under the new item's workoutId, and overrides are applied again
            // only if this succeeds.
            val persistStatus = persistWorkout(workoutRepository, workout, workoutItem.workoutId)
            if (persistStatus is app.result.Success<*>) {
                workout = workoutRepository.applyOverrides(workout) ?: workout
            }
            // itemSaved is always true here, while workoutCompleted is true only if persisting
            // succeeded.
            uiState.value = WorkoutDetailState(workoutItem, workout, uploads, true, persistStatus is app.result.Success<*>)
        }

        is app.result.Failure -> {
            uiState.value = WorkoutDetailError(result.exception, false)
        }
    }
}
