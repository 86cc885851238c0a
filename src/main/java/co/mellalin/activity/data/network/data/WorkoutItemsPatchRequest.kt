/*
 * Request body pairing a workout items payload of any type with optional cooldown and warmup
 * exercise lists; each list defaults to empty but may also be null.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutItemsPatchRequest<T>(
    @Json(name = "workout_items")
    val workoutItems: T,

    @Json(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),

    @Json(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
)
