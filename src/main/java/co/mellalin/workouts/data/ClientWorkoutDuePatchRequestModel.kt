/*
 * Request body for changing a workout's due value; both exercise lists default to empty when left
 * out of a constructor call or out of incoming JSON.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClientWorkoutDuePatchRequestModel(
    @Json(name = "due")
    val due: String? = null,

    @Json(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),

    @Json(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList()
)
