/*
 * Models one workout item for JSON exchange and for passing between Android components as a
 * Parcelable.
 */
package co.mellalin.workouts.data

import android.os.Parcelable
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so a JSON object that lacks any of these keys still decodes. A
 * missing name becomes an empty string, state becomes "pending", position becomes 0, and the two
 * lists become empty rather than null.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WorkoutItemData(
    @Json(name = "id") val id: Long? = null,
    @Json(name = "workout_id") val workoutId: Long? = null,

    @Json(name = "exercise_id") val exerciseId: Long? = null,
    @Json(name = "name") val name: String = "",

    @Json(name = "info") val info: String? = null,
    @Json(name = "state") val state: String = "pending",

    @Json(name = "position") val position: Int = 0,
    @Json(name = "result") val result: String? = null,

    @Json(name = "state_event") val stateEvent: String? = null,
    @Json(name = "is_circuit") val isCircuit: Boolean = false,

    @Json(name = "linked") val linked: Boolean? = false,
    @Json(name = "assessment_id") val assessmentId: Long? = null,

    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "selected_exercises") val selectedExercises: List<SelectedExerciseDto>? = emptyList(),

    @Json(name = "attachments") val attachments: List<AttachmentDto>? = emptyList(),
) : Parcelable
