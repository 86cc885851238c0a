/*
 * Each call to invoke builds a new CaltaDorPagingSource for the fixed workout id, passing it the
 * repository's api.
 */
package workouts.data

import app.data.loaders.CaltaDorPagingSource

class WorkoutRequestFactory(
    private val workoutId: Int,
    private val repository: WorkoutRepository
) : () -> CaltaDorPagingSource {
    override fun invoke(): CaltaDorPagingSource {
        return CaltaDorPagingSource(workoutId, repository.api)
    }
}
