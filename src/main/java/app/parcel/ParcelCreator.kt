package app.parcel

import android.os.Parcel
import android.os.Parcelable

import co.mellalin.upload.AttachmentDto
import co.mellalin.wearables.data.network.model.WearableConnectionsResponseModel
import co.mellalin.workouts.data.LannoTiaDto
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommenterDto
import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.MetaDto
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.TagsDto
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemData
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel
import co.mellalin.workouts.data.WorkoutsResponse

import kotlinx.parcelize.parcelableCreator

/**
 * Parcelable creator shared by several classes; [type] selects the class that is read and created.
 */
@Suppress("DEPRECATION")
class ParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {
    /**
     * Each branch reads fields in exactly the order the matching writer wrote them. Reordering,
     * adding or dropping a read shifts every later read and corrupts the object. Models with a
     * creator of their own (their companion, or the one @Parcelize generates) are read by it.
     * Types 15 to 28 and the fallback were the material date and time picker models, Firebase's
     * RemoteMessage and other library classes, which R8 had merged into this creator; those
     * libraries read them with their own creators, so no type other than 0 to 14 is read here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T {
        return when (type) {
            0 -> parcelableCreator<WearableConnectionsResponseModel>().createFromParcel(parcel)
            1 -> parcelableCreator<LannoTiaDto>().createFromParcel(parcel)
            2 -> parcelableCreator<CommentDto>().createFromParcel(parcel)
            3 -> parcelableCreator<CommenterDto>().createFromParcel(parcel)
            4 -> parcelableCreator<ExerciseDto>().createFromParcel(parcel)
            5 -> parcelableCreator<MetaDto>().createFromParcel(parcel)
            6 -> parcelableCreator<SelectedExerciseDto>().createFromParcel(parcel)
            7 -> parcelableCreator<SingleWorkoutItemRequestResponse>().createFromParcel(parcel)
            8 -> parcelableCreator<SingleWorkoutResponse>().createFromParcel(parcel)
            9 -> TagsDto.CREATOR.createFromParcel(parcel)
            10 -> parcelableCreator<WorkoutDto>().createFromParcel(parcel)
            11 -> parcelableCreator<WorkoutItemData>().createFromParcel(parcel)
            // The first two longs have no presence flag, so they are never null. A nullable Long
            // or Boolean takes a flag int before its value; each list is preceded by a presence
            // flag and then its size.
            12 -> WorkoutItemDto(
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<SelectedExerciseDto>(size).apply {
                        repeat(size) { add(parcelableCreator<SelectedExerciseDto>().createFromParcel(parcel)) }
                    }
                },
                // readParcelable reads a class name per element and resolves it with this class
                // loader.
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<AttachmentDto>(size).apply {
                        repeat(size) { add(parcel.readParcelable<AttachmentDto>(WorkoutItemDto::class.java.classLoader)!!) }
                    }
                }
            )
            // Nested DTOs read through their creator have no presence flag, so they are never
            // null here.
            13 -> WorkoutUiModel(
                parcelableCreator<WorkoutDto>().createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<WorkoutItemDto>(size).apply { repeat(size) { add(WorkoutItemDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<CommentDto>(size).apply { repeat(size) { add(parcelableCreator<CommentDto>().createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(parcelableCreator<ExerciseDto>().createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(parcelableCreator<ExerciseDto>().createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(parcelableCreator<ExerciseDto>().createFromParcel(parcel)) } }
                }
            )
            14 -> WorkoutsResponse.CREATOR.createFromParcel(parcel)
            else -> throw IllegalArgumentException("No parcelable model of type $type")
        } as T
    }

    /**
     * Each element type matches the class built for the same type value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> arrayOfNulls<WearableConnectionsResponseModel>(size)
            1 -> arrayOfNulls<LannoTiaDto>(size)
            2 -> arrayOfNulls<CommentDto>(size)
            3 -> arrayOfNulls<CommenterDto>(size)
            4 -> arrayOfNulls<ExerciseDto>(size)
            5 -> arrayOfNulls<MetaDto>(size)
            6 -> arrayOfNulls<SelectedExerciseDto>(size)
            7 -> arrayOfNulls<SingleWorkoutItemRequestResponse>(size)
            8 -> arrayOfNulls<SingleWorkoutResponse>(size)
            9 -> arrayOfNulls<TagsDto>(size)
            10 -> arrayOfNulls<WorkoutDto>(size)
            11 -> arrayOfNulls<WorkoutItemData>(size)
            12 -> arrayOfNulls<WorkoutItemDto>(size)
            13 -> arrayOfNulls<WorkoutUiModel>(size)
            14 -> arrayOfNulls<WorkoutsResponse>(size)
            else -> throw IllegalArgumentException("No parcelable model of type $type")
        } as Array<T?>
    }
}
