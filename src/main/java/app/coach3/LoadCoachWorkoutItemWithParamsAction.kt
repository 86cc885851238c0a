package app.coach3

import app.coach2.WorkoutRepository

/**
 * Loads the workout item with the given name, info and state and posts it as updated.
 */
internal class LoadCoachWorkoutItemWithParamsAction(
  private val viewModel: WorkoutListViewModel,
  private val workoutId: Long,
  private val name: String,
  private val info: String,
  private val state: String,
  private val editPosition: Int
) {
  /**
   * Exceptions from the fetch propagate to the caller, and no state is posted.
   */
  suspend fun execute() {
    (viewModel.repository as WorkoutRepository)
      .fetchWorkoutItem(
        workoutId = workoutId,
        name = name,
        info = info,
        state = state
      )
      .also { workoutItemDto ->
        val uiModel = kotlin.jvm.internal.j_2.M0(workoutItemDto)
        // editPosition is passed through unchanged alongside the converted item.
        viewModel.mutableResult.k(
          WorkoutState.WorkoutItemUpdated(uiModel, editPosition)
        )
      }
  }
}
