/*
 * Sends the workout state to the store, then moves the workout item by the timestamp, with no
 * exception handling.
 */
package app.coach3

internal class ApplyWorkoutUpdateJob(
    private val viewModel: CoachWorkoutViewModel,
    private val workoutId: Long,
    private val workoutState: String,
    private val timestamp: Long,
) {
    suspend operator fun invoke() {
        viewModel.workoutStore.sendLannoTia(workoutId, workoutState)
        viewModel.moveWorkoutItem(workoutId, timestamp)
    }
}
