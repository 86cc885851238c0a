package co.mellalin.workouts.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Workout Item JSON Api
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SingleWorkoutItemRequestResponse(
    @Json(name = "workout_item") val workoutItem: WorkoutItemDto
) : Parcelable
