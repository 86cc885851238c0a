/*
 * Calls the repository API for the workout items of the stored match id.
 */
package app.coach2

class CachedFetch(
    private val store: CoachWorkoutRepository,
    private val match: Long,
) {
    suspend operator fun invoke() = store.api.getWorkoutItems(match)
}
