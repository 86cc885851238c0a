package app.workouts3

import co.mellalin.workouts.data.WorkoutUiModel
import workout.WorkoutStatus
import workout2.WorkoutRepository
import workoutitems.workoutStatusOf

/**
 * Marks the workout completed once every item is; the server's answer, or null when there is
 * nothing to mark (an item still open, or the workout already completed).
 */
suspend fun persistWorkout(repository: WorkoutRepository, workout: WorkoutUiModel, workoutId: Long): Any? {
    if (workout.workout.state == WorkoutStatus.Completed.state) return null
    if (!workout.workoutItems.all { workoutStatusOf(it) == WorkoutStatus.Completed }) return null
    return repository.updateWorkoutStatus(workoutId, WorkoutStatus.Completed)
}
