/*
 * Holds one workout as Moshi reads it from JSON and as it is passed between Android components as
 * a Parcelable, and builds the session's item lists from it. Only the constructor values go into
 * JSON and the parcel, so workoutItems comes back empty after unparceling. Each lazy list is
 * computed on first read and then kept, so workoutItems must be set before allItems is first read.
 */
package co.mellalin.workouts.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * With generated adapters, keys missing from the JSON take the constructor defaults shown here.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class WorkoutDto(
    @Json(name = "id") val id: Long,
    @Json(name = "uuid") val uuid: String? = null,
    @Json(name = "state") val state: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "order") val order: Int = 1,
    @Json(name = "due") var due: String? = null,
    @Json(name = "warmup") val warmup: String? = null,
    @Json(name = "cooldown") val cooldown: String? = null,
    @Json(name = "rest_day") val restDay: Boolean = false,
    @Json(name = "rest_day_instructions") val restDayInstructions: String? = null,
    @Json(name = "hidden") val hidden: Boolean = false,
    @Json(name = "comment_ids") val commentIds: List<Long> = emptyList(),
    @Json(name = "workout_item_ids") val workoutItemIds: List<Long> = emptyList(),
    @Json(name = "cooldown_exercise_ids") val cooldownV2ExerciseIds: List<Long>? = emptyList(),
    @Json(name = "warmup_exercise_ids") val warmupV2ExerciseIds: List<Long>? = emptyList(),
    @Json(name = "cooldown_selected_exercises") val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "warmup_selected_exercises") val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
    @Json(name = "short_description") val shortDescription: String? = null,
    @Json(name = "created_at") val createdAt: String? = null,
    @Json(name = "updated_at") val updatedAt: String? = null,
    @Json(name = "position") val position: String? = null,
    @Json(name = "program_name") val programName: String? = null,
    @Json(name = "client_id") val clientId: Long? = 0,
    @Json(name = "note_id") val noteId: Long? = 0,
    @Json(name = "program_id") val programId: Long? = 0,
    @Json(name = "client_edit_workout") val clientEditWorkout: Boolean = false
): Parcelable {

    /**
     * The workout's own items, for the session list; not part of the JSON or the parcel, so they
     * are empty until set.
     */
    @IgnoredOnParcel
    @Transient
    var workoutItems: List<WorkoutItemDto> = emptyList()

    val cooldownItems by lazy {
        // A rest day always gives an empty list, whatever cooldown exercises the JSON holds.
        if (restDay) { emptyList() } else { predefinedWorkoutItemsToSessionItemsAdapter(cooldownSelectedExercises) }
    }

    val warmupItems by lazy {
        if (restDay) { emptyList() } else { predefinedWorkoutItemsToSessionItemsAdapter(warmupSelectedExercises) }
    }

    // Returns true if there warmup or cool down items.
    val selectionFlag by lazy {
        // Null selection lists count as empty, so with restDay false, a null warmup list and one
        // cooldown entry this is true.
        !restDay && (warmupSelectedExercises.orEmpty().isNotEmpty() || cooldownSelectedExercises.orEmpty().isNotEmpty())
    }

    // Because this is lazy, a later change to workoutItems is not seen here once it has been read.
    val allItems by lazy {
        if (restDay) {
            emptyList()
        } else {
            // Sections are kept in session order: with 2 warmup, 3 workout and 1 cooldown item,
            // indices 0–1 are warmup, 2–4 workout and 5 cooldown.
            mutableListOf<BaseCoreItem>().also { list ->
                list.addAll(warmupItems)
                list.addAll(workoutItems)
                list.addAll(cooldownItems)
            }
        }
    }
}
