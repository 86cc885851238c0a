package app.workout2

import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.SingleWorkoutResponse
import app.result.Success
import workout.WorkoutStatus
import java.time.LocalDate

/**
 * Updates the due date when a dueDate is given and may move a missed workout back to pending. It
 * always ends by posting ClientWorkoutDueDateModified.
 */
suspend fun updateItemStatus(
    viewModel: WorkoutItemViewModel,
    dueDate: String?,
    status: String,
    selectedDueDate: LocalDate?,
    workoutId: Long,
    cooldownSelectedExercises: List<SelectedExerciseDto>,
    warmupSelectedExercises: List<SelectedExerciseDto>
) {
    // Stays empty when dueDate is null or the due update fails.
    var due = ""
    if (dueDate != null) {
        val success = viewModel.workoutRepository.updateWorkoutDue(
            workoutId = workoutId,
            dueDate = dueDate,
            cooldownSelectedExercises = cooldownSelectedExercises,
            warmupSelectedExercises = warmupSelectedExercises
        )
        if (success is Success<*>) {
            due = (success.value as SingleWorkoutResponse).workout.due.toString()
        }
    }
    val missedState = WorkoutStatus.Missed.state
    // Case-insensitive match against the missed state string.
    val statusChanged = status.equals(missedState, true)
    if (statusChanged) {
        // A missed workout whose due date is today or later goes back to pending.
        if (selectedDueDate != null && !selectedDueDate.isBefore(LocalDate.now())) {
            val pendingStatus = WorkoutStatus.Pending
            // For example, "revert_to_" followed by the pending state string.
            val revertedState = "revert_to_${pendingStatus.state}"
            // The result is not checked, so the event below is posted either way.
            viewModel.workoutRepository.updateWorkoutState(
                workoutId = workoutId,
                state = pendingStatus.state,
                stateReason = revertedState,
                cooldownSelectedExercises = cooldownSelectedExercises,
                warmupSelectedExercises = warmupSelectedExercises
            )
        }
    }
    // Posted, as this runs on the IO dispatcher.
    viewModel.mutableEvents.postValue(ClientWorkoutDueDateModified(due))
}
