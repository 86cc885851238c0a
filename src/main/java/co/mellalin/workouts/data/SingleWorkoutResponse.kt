package co.mellalin.workouts.data

import android.os.Parcelable
import co.mellalin.login.user.ImageDto
import co.mellalin.login.user.UserDto
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response to a request for an individual workout
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class SingleWorkoutResponse(
    @Json(name = "workout") val workout: WorkoutDto,
    @Json(name = "comments") val comments: List<CommentDto> = emptyList(),
    @Json(name = "workout_items") val workoutItems: List<WorkoutItemDto> = emptyList(),
    @Json(name = "exercises") val exercises: List<ExerciseDto> = emptyList(),
    @Json(name = "users") val users: List<UserDto> = emptyList(),
    @Json(name = "images") val images: List<ImageDto> = emptyList()
) : Parcelable
