package app.coach3

import app.coach2.CoachWorkoutRepository
import java.time.LocalDate
import workout.WorkoutStatus
import app.coach3.CoachWorkoutViewModel.Companion.getCooldownLinkedVideos
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

/**
 * Updates the workout's due date when a workout id is given and moves a missed workout whose due
 * date is today or later back to pending. The resulting due date (empty when none was fetched) is
 * then posted to the UI.
 */
class MarkMissedWorkoutJob(
    private val workoutId: String?,
    private val statusName: String,
    private val dueDate: LocalDate?,
    private val viewModel: CoachWorkoutViewModel,
    private val sessionId: Long,
) {

    internal suspend fun run() {
        // This cast throws ClassCastException if workoutStore is any other repository type.
        val workoutStore = viewModel.workoutStore as CoachWorkoutRepository
        var updatedDueDate = ""
        if (workoutId != null) {
            val cooldownVideos = viewModel.getCooldownLinkedVideos()
            val warmupVideos = viewModel.getWarmupLinkedVideos()
            updatedDueDate = workoutStore.updateWorkoutDueDate(
                sessionId,
                workoutId,
                cooldownVideos,
                warmupVideos,
            )
        }
        // A missed workout whose due date is not in the past goes back to pending.
        if (statusName.equals(WorkoutStatus.Missed.state, true) && dueDate != null && !dueDate.isBefore(LocalDate.now())) {
            // The linked videos are read again here because the due-date branch above may not have
            // run.
            val cooldownVideos = viewModel.getCooldownLinkedVideos()
            val warmupVideos = viewModel.getWarmupLinkedVideos()
            workoutStore.updateWorkoutState(
                sessionId,
                WorkoutStatus.Pending.state,
                "revert_to_${WorkoutStatus.Pending.state}",
                cooldownVideos,
                warmupVideos,
            )
        }
        // This is posted only after both store calls have returned.
        viewModel.uiState.postValue(WorkoutDueDateModified(updatedDueDate))
    }
}
