/*
 * Declares the JSON body for a workout patch carrying a due value plus the warmup and cooldown
 * exercise selections, each bound to a snake_case key.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing list key defaults to an empty list, but an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutDuePatchRequestModel(
    @Json(name = "due")
    val due: String? = null,
    @Json(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList()
)
