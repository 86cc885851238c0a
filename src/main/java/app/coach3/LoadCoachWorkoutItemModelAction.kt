package app.coach3

import app.coach2.WorkoutRepository
import kotlinx.coroutines.withContext

/**
 * Loads a workout item on the repository's dispatcher and posts it as updated.
 */
internal class LoadCoachWorkoutItemModelAction(
  private val viewModel: WorkoutListViewModel,
  private val workoutId: Long,
  private val position: Int
) {
  suspend fun execute() {
    val repository = viewModel.repository as WorkoutRepository
    // Only the fetch runs on the background dispatcher. The post below happens after it returns.
    withContext(repository.dispatchers.background()) {
      repository.fetchWorkoutItem(workoutId)
    }
      .also {
        // The fetched item is posted as returned, without conversion.
        viewModel.mutableResult.k(WorkoutState.WorkoutItemUpdated(it, position))
      }
  }
}
