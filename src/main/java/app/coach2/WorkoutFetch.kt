/*
 * Calls the session's getConversationById with the stored match id when invoked.
 */
package app.coach2

internal class WorkoutFetch(
    private val store: CoachWorkoutRepository,
    private val match: Long,
) {
    suspend operator fun invoke() = store.session.getConversationById(match)
}
