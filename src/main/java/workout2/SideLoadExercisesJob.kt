/*
 * Fetches exercises for one chunk of ids from the API and returns the handled response as an
 * Outcome, turning any thrown Exception into a Failure.
 */
package workout2

import co.mellalin.workouts.data.WorkoutsResponse
import app.result.Failure
import app.result.Outcome
import app.result.UnknownError
import network.handleResponse

class SideLoadExercisesJob(
    private val repository: WorkoutRepository,
    private val chunks: List<Long>,
) {

    suspend fun run(): Outcome<WorkoutsResponse> =
        try {
            @Suppress("UNCHECKED_CAST")
            (repository.api.fetchExercises(chunks).handleResponse(WorkoutsResponseCoroutine(null)) as Outcome<WorkoutsResponse>)
        } catch (e: Exception) {
            // Request or handling errors become an UnknownError with code -1 that carries the
            // caught exception.
            Failure(UnknownError(-1, "Failed to side-load exercises", e))
        }
}
