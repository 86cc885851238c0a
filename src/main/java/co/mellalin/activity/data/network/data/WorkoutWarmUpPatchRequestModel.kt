package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Absent lists default to empty rather than null. An explicit JSON null still yields null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutWarmUpPatchRequestModel(
    @Json(name = "warmup") val warmup: String? = null,
    @Json(name = "cooldown_selected_exercises") val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "warmup_selected_exercises") val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
)
