/*
 * Requests new_comment and completed_workout notifications, 25 at a time, from the filtered
 * endpoint when screen is true, and otherwise from a search that also takes value.
 */
package app.coach2

import app.result.Outcome
import co.mellalin.activity.data.network.data.CoachNotificationsResponseModel

internal class CommentSubmit(
    private val screen: Boolean,
    private val store:  NotificationRepository,
    private val limit:  Int,
    private val value:  String,
) {
    suspend operator fun invoke(): Outcome<CoachNotificationsResponseModel> {
        return if (screen) {
            store.api.fetchFiltered(limit, 25, "new_comment,completed_workout")
        } else {
            store.api.searchWorkouts(limit, 25, "new_comment,completed_workout", value)
        }
    }
}
