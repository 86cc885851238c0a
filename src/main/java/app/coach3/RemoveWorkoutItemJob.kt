/*
 * Removes the exercise group at position from editExerciseGroups, then calls emitCurrentWorkout.
 */
package app.coach3

class RemoveWorkoutItemJob(
    private val viewModel: CoachWorkoutViewModel,
    private val position: Int,
) {

    internal suspend fun run() {
        viewModel.coachWorkoutUiModel.editExerciseGroups.apply {
            removeAt(position)
        }
        viewModel.emitCurrentWorkout()
    }
}
