/*
 * Writes an exercise or circuit that is being edited to a Parcel and reads it back, keeping null
 * distinct from a value in each nullable field. Each nullable number, boolean or list is preceded
 * by a presence int, and createFromParcel reads those flags in the order the writer wrote them.
 * Adding or moving a field therefore means changing both methods together.
 */
package co.mellalin.activity.presentation.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.parcelableCreator

@Keep
data class CoachEditExerciseOrCircuitUiModel(
    val workoutItemId: Long?,
    val workoutId: Long?,
    val exerciseName: String?,
    val exerciseInstructions: String?,
    val isCircuit: Boolean?,
    val linkedVideos: List<LinkedVideoUiModel>?,
    val assessmentId: Long?,
    var linked: Boolean?
) : Parcelable {
    // Nullable values are preceded by a presence flag: 0 for null, 1 for a value
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (workoutItemId == null) writeInt(0) else {
            writeInt(1)
            // For workoutItemId 42 the parcel holds 1 and then 42; for null it holds only 0.
            writeLong(workoutItemId)
        }
        if (workoutId == null) writeInt(0) else {
            writeInt(1)
            writeLong(workoutId)
        }
        // Strings need no flag, because writeString and readString carry null themselves.
        writeString(exerciseName)
        writeString(exerciseInstructions)
        if (isCircuit == null) writeInt(0) else {
            writeInt(1)
            // A non-null circuit value takes two ints: 1 for present, then 1 or 0 for the value.
            writeInt(if (isCircuit) 1 else 0)
        }
        if (linkedVideos == null) writeInt(0) else {
            writeInt(1)
            writeInt(linkedVideos.size)
            // Each video writes its contents directly, without a class name. This is why the
            // reader calls the type's creator instead of readParcelable.
            linkedVideos.forEach { it.writeToParcel(this, flags) }
        }
        if (assessmentId == null) writeInt(0) else {
            writeInt(1)
            writeLong(assessmentId)
        }
        // linked is a var, so it is copied to a local to let the null check smart-cast it.
        val currentLinked = linked
        if (currentLinked == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (currentLinked) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoachEditExerciseOrCircuitUiModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val workoutItemId = if (readInt() == 0) null else readLong()
            val workoutId = if (readInt() == 0) null else readLong()
            val exerciseName = readString()
            val exerciseInstructions = readString()
            val isCircuit = if (readInt() == 0) null else readInt() != 0
            val linkedVideos = if (readInt() == 0) null else List(readInt()) {
                parcelableCreator<LinkedVideoUiModel>().createFromParcel(this)
            }
            val assessmentId = if (readInt() == 0) null else readLong()
            val linked = if (readInt() == 0) null else readInt() != 0

            CoachEditExerciseOrCircuitUiModel(workoutItemId,workoutId,exerciseName,exerciseInstructions,isCircuit,linkedVideos,assessmentId,linked)
        }

        override fun newArray(size: Int): Array<CoachEditExerciseOrCircuitUiModel?> {
            return arrayOfNulls(size)
        }
    }

}
