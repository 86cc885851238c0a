package app.coach3

import app.coach2.CoachWorkoutRepository

/**
 * Fetches the coach workout for the given workout and item.
 */
internal class FetchExerciseItemsAction(
  private val viewModel: CoachWorkoutViewModel,
  private val workoutId: Long,
  private val itemId: Long
) {
  /**
   * itemId goes where the other actions pass exerciseId. The result is returned and nothing is
   * posted.
   */
  suspend fun execute() =
    (viewModel.workoutStore as CoachWorkoutRepository).runWithDispatcher(
      workoutId,
      itemId
    )
}
