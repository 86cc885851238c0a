/*
 * Request body for changing a workout's state, with an optional state event; the two strings
 * default to null and the two exercise lists to empty.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientWorkoutStatePatchRequestModel(
    @Json(name = "state")
    val state: String? = null,

    @Json(name = "state_event")
    val stateEvent: String? = null,

    @Json(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),

    @Json(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList()
)
