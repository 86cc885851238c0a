package workout2

import co.mellalin.workouts.data.WorkoutsResponse
import app.result.Failure
import app.result.Outcome
import app.result.UnknownError
import util.ViewUtils

class SideLoadExercisesJob(
    private val repository: WorkoutRepository,
    private val chunks: List<Long>,
) {

    /**
     * Any exception from the fetch or the await becomes a Failure with code -1 instead of reaching
     * the caller.
     */
    suspend fun run(): Outcome<WorkoutsResponse> =
        try {
            ViewUtils.awaitOutcome(
                repository.api.fetchExercises(chunks),
                WorkoutsResponseCoroutine(null),
            )
        } catch (e: Exception) {
            Failure(UnknownError(-1, "Failed to side-load exercises", e))
        }
}
