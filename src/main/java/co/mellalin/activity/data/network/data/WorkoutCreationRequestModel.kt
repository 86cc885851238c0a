/*
 * Declares a Moshi request body for creating a workout: each constructor property is bound to the
 * JSON key in its @Json annotation. WorkoutCreationRequestModelJsonAdapter reads and writes it,
 * falling back to these defaults for keys absent on read.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults apply only when a key is absent, so an explicit JSON null still yields null for the
 * nullable lists, hidden and clientId. workoutItems is non-null, and its adapter rejects an
 * explicit null.
 */
@JsonClass(generateAdapter = true)
data class WorkoutCreationRequestModel(
    @Json(name = "due")
    val due: String? = null,
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "state")
    val state: String? = null,
    @Json(name = "state_event")
    val stateEvent: String? = null,
    @Json(name = "shortDescription")
    val shortDescription: String? = null,
    @Json(name = "warmup")
    val warmup: String? = null,
    @Json(name = "cooldown")
    val cooldown: String? = null,
    @Json(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "rest_day")
    val restDay: Boolean? = null,
    @Json(name = "rest_day_instructions")
    val restDayInstructions: String? = null,
    @Json(name = "hidden")
    val hidden: Boolean? = false,
    @Json(name = "client_id")
    val clientId: Long? = 0,
    @Json(name = "workout_items")
    val workoutItems: List<WorkoutItemData> = emptyList()
)
