/*
 * Declares a request body carrying a workout's items and its cooldown and warmup exercise
 * selections under snake_case JSON keys. Keys absent on read fall back to empty lists.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * workoutItems is non-null with an empty default, while the two selection lists may also be null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutExercisesRequestModel(
    @Json(name = "workout_items")
    val workoutItems: List<WorkoutItemData> = emptyList(),
    @Json(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList()
)
