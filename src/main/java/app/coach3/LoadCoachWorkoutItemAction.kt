package app.coach3

import app.coach2.WorkoutRepository

/**
 * Fetches the workout item for the given items and posts it with the media position.
 */
internal class LoadCoachWorkoutItemAction(
  private val viewModel: WorkoutListViewModel,
  private val workoutId: Long,
  private val items: List<Long>,
  private val mediaPosition: Int
) {
  /**
   * There is no try/catch here, so a failing fetch propagates to the caller and nothing is posted.
   */
  suspend fun execute() {
    (viewModel.repository as WorkoutRepository)
      .fetchWorkoutItems(
        workoutId = workoutId,
        items = items
      )
      .also { workoutItemDto ->
        val uiModel = kotlin.jvm.internal.j_2.M0(workoutItemDto)
        // mediaPosition is passed through unchanged with the converted item.
        viewModel.mutableResult.k(
          WorkoutState.WorkoutItemAttachmentRemoved(uiModel, mediaPosition)
        )
      }
  }
}
