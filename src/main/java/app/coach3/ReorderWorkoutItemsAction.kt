/*
 * Saves the given items and cooldown videos for the workout through the coach repository, adding
 * the view model's warmup linked videos; nothing is reloaded or posted.
 */
package app.coach3

import app.coach2.CoachWorkoutRepository
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import app.coach3.CoachWorkoutViewModel.Companion.getWarmupLinkedVideos

/**
 * Saves the given workout items and cooldown videos together with the warmup videos.
 */
internal class ReorderWorkoutItemsAction(
  private val viewModel: CoachWorkoutViewModel,
  private val workoutId: Long,
  private val items: List<WorkoutItemData>,
  private val cooldownVideos: List<SelectedExerciseDto>?
) {
  /**
   * A store that is not a CoachWorkoutRepository throws here, and nothing in this method catches
   * it.
   */
  suspend fun execute() =
    (viewModel.workoutStore as CoachWorkoutRepository).updateWorkoutExercises(
      workoutId,
      items,
      cooldownVideos,
      viewModel.getWarmupLinkedVideos()
    )
}
