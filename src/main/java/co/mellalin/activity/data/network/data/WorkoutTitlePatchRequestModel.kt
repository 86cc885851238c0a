package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The property title is sent under the JSON key "title". Absent lists default to empty, not null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutTitlePatchRequestModel(
    @Json(name = "title") val title: String? = null,
    @Json(name = "cooldown_selected_exercises") val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "warmup_selected_exercises") val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
)
