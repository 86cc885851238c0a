/*
 * Refetches the workout and redraws it only when fetchWorkout returns true.
 */
package app.workout2

class WorkoutSyncCheck(
    private val viewModel: WorkoutViewModel,
) {
    suspend operator fun invoke() {
        if (viewModel.fetchWorkout()) {
            viewModel.refreshWorkout(false)
        }
    }
}
