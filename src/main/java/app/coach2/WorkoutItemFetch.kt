package app.coach2

import app.result.Failure
import app.result.Success

/**
 * Fetches a single workout item by its id.
 */
class WorkoutItemFetch(private val repository: WorkoutRepository, private val itemId: Long) {
    /**
     * A failed lookup rethrows its exception instead of returning a result value.
     */
    suspend fun fetch() = when (val itemResult = repository.api.getResults(itemId)) {
        is Success -> kotlin.jvm.internal.j_2.M0(itemResult.value.workoutItem)
        is Failure -> throw itemResult.exception
    }
}
