/*
 * Holds one payload of workouts, workout items, exercises, comments and optional meta, read from
 * JSON keys with matching snake_case names and passed between Android components as a Parcelable.
 * Every list defaults to empty and meta defaults to null, so a JSON object that lacks keys still
 * builds. The Parcel form is written by hand, so writeToParcel and the companion CREATOR must walk
 * the fields in the same order.
 */
package co.mellalin.workouts.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@Keep
@JsonClass(generateAdapter = true)
data class WorkoutsResponse(
    @Json(name = "workouts") val workouts: List<WorkoutDto> = emptyList(),
    @Json(name = "workout_items") val workoutItems: List<WorkoutItemDto> = emptyList(),
    @Json(name = "exercises") val exercises: List<ExerciseDto> = emptyList(),
    @Json(name = "comments") val comments: List<CommentDto> = emptyList(),
    @Json(name = "meta") val meta: MetaDto? = null,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WorkoutsResponse> = object : Parcelable.Creator<WorkoutsResponse> {
            // Each list is read as its size followed by its items, meta behind a presence flag
            override fun createFromParcel(parcel: Parcel): WorkoutsResponse = WorkoutsResponse(
                List(parcel.readInt()) { parcelableCreator<WorkoutDto>().createFromParcel(parcel) },
                List(parcel.readInt()) { WorkoutItemDto.CREATOR.createFromParcel(parcel) },
                List(parcel.readInt()) { parcelableCreator<ExerciseDto>().createFromParcel(parcel) },
                List(parcel.readInt()) { parcelableCreator<CommentDto>().createFromParcel(parcel) },
                if (parcel.readInt() != 0) parcelableCreator<MetaDto>().createFromParcel(parcel) else null
            )

            override fun newArray(size: Int): Array<WorkoutsResponse?> = arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0
    /**
     * Fields are written in constructor order, and createFromParcel reads them back one for one,
     * so moving a write shifts every later read. For two workouts, nothing else and no meta, the
     * stream is 2, the two workouts, then 0, 0, 0 and 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(workouts.size)
        workouts.forEach { it.writeToParcel(out, flags) }
        out.writeInt(workoutItems.size)
        workoutItems.forEach { it.writeToParcel(out, flags) }
        out.writeInt(exercises.size)
        exercises.forEach { it.writeToParcel(out, flags) }
        out.writeInt(comments.size)
        comments.forEach { it.writeToParcel(out, flags) }
        // A 0 flag stands for null meta, and a 1 says a MetaDto follows, matching the readInt
        // check in createFromParcel.
        if (meta == null) { out.writeInt(0) } else { out.writeInt(1); meta.writeToParcel(out, flags) }
    }
}
