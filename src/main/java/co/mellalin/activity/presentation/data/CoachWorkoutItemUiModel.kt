/*
 * Parcels a coach's workout item and rebuilds it using a presence-flag scheme. Nullable numbers,
 * booleans and lists get a 0 or 1 flag first, while strings carry null themselves.
 * createFromParcel passes named arguments, and Kotlin evaluates them top to bottom. Their written
 * order, not their names, must therefore follow the writer's order.
 */
package co.mellalin.activity.presentation.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import co.mellalin.upload.AttachmentDto
import co.mellalin.workouts.data.SelectedExerciseDto

@Keep
data class CoachWorkoutItemUiModel(
    val id: Long,
    val workoutId: Long?,
    val name: String?,
    val info: String?,
    var state: String,
    var stateEvent: String?,
    val position: Int,
    val linked: Boolean?,
    var result: String?,
    var attachments: List<AttachmentDto>?,
    val exerciseId: Long? = -1,
    val isCircuit: Boolean = false,
    val selectedExercises: List<SelectedExerciseDto>? = emptyList(),
) : Parcelable {
    // Nullable values are preceded by a presence flag: 0 for null, 1 for a value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeLong(id)
        if (workoutId == null) writeInt(0) else {
            writeInt(1)
            writeLong(workoutId)
        }
        writeString(name)
        writeString(info)
        // state is non-null, but a null read back here becomes an empty string.
        writeString(state)
        writeString(stateEvent)
        writeInt(position)
        if (linked == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (linked) 1 else 0)
        }
        writeString(result)
        // attachments is a var, so it is copied to a local to allow the smart cast after the null
        // check.
        val currentAttachments = attachments
        if (currentAttachments == null) writeInt(0) else {
            writeInt(1)
            writeInt(currentAttachments.size)
            // writeParcelable stores each element's class name before its contents, which matches
            // readParcelable on the read side.
            currentAttachments.forEach { writeParcelable(it, flags) }
        }
        if (exerciseId == null) writeInt(0) else {
            writeInt(1)
            writeLong(exerciseId)
        }
        // isCircuit is non-null, so it is a single int with no presence flag.
        writeInt(if (isCircuit) 1 else 0)
        if (selectedExercises == null) writeInt(0) else {
            writeInt(1)
            writeInt(selectedExercises.size)
            selectedExercises.forEach { writeParcelable(it, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoachWorkoutItemUiModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val workoutItem = CoachWorkoutItemUiModel(
                id = readLong(),
                workoutId = if (readInt() == 0) null else readLong(),
                name = readString(),
                info = readString(),
                state = readString().orEmpty(),
                stateEvent = readString(),
                position = readInt(),
                linked = if (readInt() == 0) null else readInt() != 0,
                result = readString(),
                attachments = if (readInt() == 0) null else List(readInt()) {
                    // A null element read back throws here, because the list type holds no nulls.
                    readParcelable<AttachmentDto>(AttachmentDto::class.java.classLoader)!!
                },
                exerciseId = if (readInt() == 0) null else readLong(),
                isCircuit = readInt() != 0,
                selectedExercises = if (readInt() == 0) null else List(readInt()) {
                    readParcelable<SelectedExerciseDto>(SelectedExerciseDto::class.java.classLoader)!!
                }
            )

            workoutItem
        }

        override fun newArray(size: Int): Array<CoachWorkoutItemUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
