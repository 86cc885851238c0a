/*
 * Describes a workout patch body with optional cooldown text and selected cooldown and warm-up
 * exercises.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent lists default to empty, but both are nullable, so an explicit null is kept.
 */
@JsonClass(generateAdapter = true)
data class WorkoutCoolDownPatchRequestModel(
  @Json(name = "cooldown") val cooldown: String? = null,
  @Json(name = "cooldown_selected_exercises") val cooldownSelectedExercises:
      List<SelectedExerciseDto>? = emptyList(),
  @Json(name = "warmup_selected_exercises") val warmupSelectedExercises:
      List<SelectedExerciseDto>? = emptyList()
)
