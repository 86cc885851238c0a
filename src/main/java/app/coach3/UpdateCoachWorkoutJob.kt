/*
 * Reloads the workout UI model for the id and timestamp, then refreshes the comment list, in that
 * order.
 */
package app.coach3

internal class UpdateCoachWorkoutJob(
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val timestamp: Long,
) {
    suspend operator fun invoke() {
        viewModel.coachWorkoutUiModel = viewModel.workoutStore.runWithDispatcher(workoutId, timestamp)
        viewModel.refreshCommentList()
    }
}
