/*
 * Runs one side-load job per chunk of exercise ids concurrently in the caller's scope and merges
 * their exercise lists into a single Outcome.
 */
package workout2

import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.WorkoutsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.result.Failure
import app.result.Outcome
import app.result.Success

class MergeExercisesJob(
    private val repository: WorkoutRepository,
    private val chunks: List<List<Long>>,
) {

    suspend fun CoroutineScope.merge(): Outcome<List<ExerciseDto>> {
        val results = awaitAll(
            *chunks.map {
                async { SideLoadExercisesJob(repository, it).run() }
            }.toTypedArray()
        )
        (results.firstOrNull { it is Failure } as Failure?)?.exception?.let { return Failure(it) }
        // Null exercise lists add nothing, and an empty chunk list yields an empty Success.
        return Success(results.flatMap { (it as? Success<WorkoutsResponse>)?.value?.exercises ?: emptyList() })
    }
}
