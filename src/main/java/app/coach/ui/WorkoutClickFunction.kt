/*
 * Navigates from the workout list fragment to the coach workout detail screen for a given workout
 * id (first argument) and client id (second argument). It packs both ids into an argument bundle
 * with a fixed empty eventType and a notificationId of -1. It then calls navigateSafe on the list
 * fragment's nav controller.
 */
package app.coach.ui

import androidx.core.os.bundleOf
import app.support.navController
import app.support.navigateSafe
import co.mellalin.client.R
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment

class WorkoutClickFunction(
    private val receiver: CaltaDorWorkoutListFragment,
) : (Long, Long) -> Unit {
    override operator fun invoke(
        p1: Long,
        p2: Long,
    ) {
        val fragment = receiver
        val workoutId = p1
        val clientId = p2
        // These are the destination's arguments, not navigation options, and each key must match a
        // name the detail screen reads. eventType and notificationId always get the same fixed
        // values.
        val navOptions =
            bundleOf(
                "workoutId" to workoutId,
                "clientId" to clientId,
                "eventType" to "",
                "notificationId" to -1L
            )
        fragment.navController.navigateSafe(
            R.id.action_caltaDorWorkoutListFragment_to_coachWorkoutDetailFragment,
            navOptions
        )
    }
}
