package co.mellalin.activity.data.network.data

import em.j_2
import em.n_2

/**
 * All four fields default to null, so any of them may be absent.
 */
@n_2(generateAdapter = true)
data class WorkoutItemUpdatePositionRequestModel(
    @j_2(name = "id")
    val workoutItemId: Long? = null,
    @j_2(name = "name")
    val workoutName: String? = null,
    @j_2(name = "position")
    val position: Int? = null,
    @j_2(name = "linked")
    val linked: Boolean? = null,
)
