package co.mellalin.activity.data.network.data

import em.j_2
import em.n_2

/**
 * linked has no default, so it must always be supplied. id and name may be left out.
 */
@n_2(generateAdapter = true)
data class WorkoutItemUpdateLinkedRequestModel(
    @j_2(name = "id")
    val workoutItemId: Long? = null,
    @j_2(name = "name")
    val workoutName: String? = null,
    @j_2(name = "linked")
    val linked: Boolean,
)
