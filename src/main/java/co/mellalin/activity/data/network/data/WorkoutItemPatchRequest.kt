package co.mellalin.activity.data.network.data

import em.j_2
import em.n_2

/**
 * One item sent under "workout_item". Its adapter needs exactly one type argument for T.
 */
@n_2(generateAdapter = true)
data class WorkoutItemPatchRequest<T>(
    @j_2(name = "workout_item")
    val workoutItem: T,
)
