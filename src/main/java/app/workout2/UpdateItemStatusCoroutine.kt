package app.workout2

import co.mellalin.upload.Upload
import app.result.Success
import workout.WorkoutStatus
import java.time.LocalDate

/**
 * Updates the due date when an uploadId is given and may move a missed workout back to pending. It
 * always ends by posting ClientWorkoutDueDateModified.
 */
suspend fun updateItemStatus(
    viewModel: WorkoutItemViewModel,
    uploadId: String?,
    status: String,
    selectedDueDate: LocalDate?,
    workoutId: Long,
    groupIds: List<Long>,
    uploads: List<Upload>
) {
    // Stays empty when uploadId is null or the due update fails.
    var due = ""
    if (uploadId != null) {
        val success = viewModel.workoutRepository.updateWorkoutDue(
            workoutId = workoutId,
            uploadId = uploadId,
            groupIds = groupIds,
            trainerUploads = uploads
        )
        if (success is Success) {
            due = success.value.workout.due.toString()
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
                revertedState = revertedState,
                groupIds = groupIds,
                trainerUploads = uploads
            )
        }
    }
    // LiveData value assignment must run on the main thread.
    viewModel.mutableEvents.value = ClientWorkoutDueDateModified(due)
}
