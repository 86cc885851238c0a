/*
 * PATCH body for a workout's state: optional state and state_event strings that default to null,
 * and cooldown and warmup exercise lists that default to empty when omitted but may still be sent
 * as null.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutStatePatchRequestModel(
    @Json(name = "state")
    val state: String? = null,
    @Json(name = "state_event")
    val stateEvent: String? = null,
    @Json(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList()
)
