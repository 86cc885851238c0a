/*
 * Each call to invoke builds a fresh WorkoutsPagingSource for the fixed workout id and date
 * strings, passing it the repository's api.
 */
package workouts.data

import app.data.loaders.WorkoutsPagingSource

class DateRangeRequestFactory(
    private val workoutId: Long,
    private val startDate: String,
    private val endDate: String,
    private val repository: WorkoutRepository
) : () -> WorkoutsPagingSource {
    override fun invoke() =
        WorkoutsPagingSource(workoutId, startDate, endDate, repository.api)
}
