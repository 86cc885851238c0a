package co.mellalin.activity.data.network.data

import em.j_2
import em.n_2

/**
 * Every field defaults to null, so input with none of these names still builds a result.
 */
@n_2(generateAdapter = true)
data class WorkoutItemResult(
    @j_2(name = "result")
    val result: String? = null,
    @j_2(name = "state")
    val state: String? = null,
    @j_2(name = "state_event")
    val stateEvent: String? = null,
)
