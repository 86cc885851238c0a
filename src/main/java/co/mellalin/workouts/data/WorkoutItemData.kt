package co.mellalin.workouts.data

import android.os.Parcelable
import co.mellalin.upload.AttachmentDto
import em.j_2
import em.n_2
import kotlinx.parcelize.Parcelize

/**
 * With Parcelize, every property type must be parcelable, including the SelectedExerciseDto and
 * AttachmentDto elements.
 */
@Parcelize
@n_2(generateAdapter = true)
data class WorkoutItemData(
    @j_2(name = "id") val id: Long? = null,
    @j_2(name = "workout_id") val workoutId: Long? = null,

    @j_2(name = "exercise_id") val exerciseId: Long? = null,
    @j_2(name = "name") val name: String = "",

    @j_2(name = "info") val info: String? = null,
    @j_2(name = "state") val state: String = "pending",

    @j_2(name = "position") val position: Int = 0,
    @j_2(name = "result") val result: String? = null,

    @j_2(name = "state_event") val stateEvent: String? = null,
    @j_2(name = "is_circuit") val isCircuit: Boolean = false,

    @j_2(name = "linked") val linked: Boolean? = false,
    @j_2(name = "assessment_id") val assessmentId: Long? = null,

    @j_2(name = "created_at") val createdAt: String? = null,
    @j_2(name = "selected_exercises") val selectedExercises: List<SelectedExerciseDto>? = emptyList(),

    @j_2(name = "attachments") val attachments: List<AttachmentDto>? = emptyList(),
) : Parcelable
