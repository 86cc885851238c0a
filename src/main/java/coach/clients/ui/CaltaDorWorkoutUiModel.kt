/*
 * Groups a header string with the list of workout rows shown beneath it.
 */
package coach.clients.ui

data class CaltaDorWorkoutUiModel(
    val header: String,
    val workoutList: List<WorkoutUiModel>
)
