package workout2

import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.SingleWorkoutResponse
import kotlinx.coroutines.coroutineScope
import app.result.Outcome
import app.result.Success

class WorkoutResponseEnricher(
    private val repository: WorkoutRepository,
) {

    /**
     * Loads the exercises that this workout references but the response doesn't include, in chunks of 25, and adds
     * them to the response. On success the workout is removed from the workout cache, and items whose ids are already
     * keys of the item cache are refreshed there.
     */
    suspend fun enrich(response: SingleWorkoutResponse): Outcome<SingleWorkoutResponse> {
        // Ids are de-duplicated so no exercise is requested twice across chunks.
        val allExercisesById = (
            response.workout.warmupV2ExerciseIds.orEmpty() +
                response.workout.cooldownV2ExerciseIds.orEmpty() +
                response.workoutItems.mapNotNull { it.exerciseId }
            ).distinct()

        val outcome = coroutineScope {
            with(
                MergeExercisesJob(
                    repository,
                    chunks = allExercisesById
                        .filterNot { id -> response.exercises.any { it.id == id } }
                        .chunked(25),
                )
            ) { merge() }
        }
        return when (outcome) {
            is Success<List<ExerciseDto>> -> {
                repository.workoutsById.remove(response.workout.id)
                response.workoutItems.forEach {
                    if (repository.workoutItemsById.containsKey(it.id)) {
                        repository.workoutItemsById[it.id] = it
                    }
                }
                // Fetched exercises come first, followed by those the response already had.
                Success(response.copy(exercises = outcome.value + response.exercises))
            }
            else -> outcome as Outcome<Nothing>
        }
    }
}
