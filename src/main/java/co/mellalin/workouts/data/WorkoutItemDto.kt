/*
 * Holds one workout item as received from the API and flattens it into a Parcel. Any JSON key that
 * is absent takes the constructor default, so a missing id or workout_id reads as -1.
 * writeToParcel fixes a field order and null-flag layout that CREATOR's reading must mirror
 * exactly.
 */
package co.mellalin.workouts.data

import android.os.Parcel
import android.os.Parcelable
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.parcel.ParcelCreator

@JsonClass(generateAdapter = true)
data class WorkoutItemDto(
    @Json(name = "id") val id: Long = -1L,
    @Json(name = "workout_id") val workoutId: Long = -1L,
    @Json(name = "exercise_id") val exerciseId: Long? = -1L,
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
) : Parcelable, BaseCoreItem {

    override fun describeContents(): Int = 0

    /**
     * Nullable longs, booleans and lists get a 1 or 0 presence flag first, while writeString
     * stores a null string itself. For example, linked = false writes 1 then 0, and linked = null
     * writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeLong(workoutId)
        if (exerciseId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(exerciseId)
        }
        out.writeString(name)
        out.writeString(info)
        out.writeString(state)
        out.writeInt(position)
        out.writeString(result)
        out.writeString(stateEvent)
        out.writeInt(if (isCircuit) 1 else 0)
        if (linked == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (linked) 1 else 0)
        }
        if (assessmentId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(assessmentId)
        }
        out.writeString(createdAt)
        // Each list writes a flag, its size, then its elements. Selected exercises go inline
        // through their own writeToParcel, with no class name. Attachments go through
        // writeParcelable, which also records each item's class, so the two lists need different
        // reads.
        if (selectedExercises == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(selectedExercises.size)
            for (item in selectedExercises) item.writeToParcel(out, flags)
        }
        if (attachments == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(attachments.size)
            for (item in attachments) out.writeParcelable(item, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutItemDto> = ParcelCreator(12)
    }
}
