package app.parcel

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import co.mellalin.wearables.data.network.model.WearableConnectionsData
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

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.Month
import com.google.android.material.datepicker.SingleDateSelector
import com.google.android.material.datepicker.f_2
import com.google.android.material.datepicker.g_2
import com.google.android.material.timepicker.TimeModel
import com.google.firebase.messaging.RemoteMessage

import action.ActionSpec

import intent.PendingIntentParcelable
import intent.PendingIntentRequest

import chart.ChartEntry

import event.ParcelableEvent

import record.ParcelableRecord
import snapshot.ParcelableSnapshot
import state.ParcelableState

/**
 * Parcelable creator shared by several classes; [type] selects the class that is read and created.
 */
@Suppress("DEPRECATION")
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {
    /**
     * Each branch reads fields in exactly the order the matching writer wrote them. Reordering,
     * adding or dropping a read shifts every later read and corrupts the object. No branch handles
     * 17, so it is read as a RemoteMessage like any other unlisted value.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        return when (type) {
            // A leading int of 0 marks null. Any other value means the object's fields follow
            // inline and are read by its CREATOR.
            0 -> WearableConnectionsResponseModel(if (parcel.readInt() == 0) null else WearableConnectionsData.CREATOR.createFromParcel(
                parcel
            ))
            // LannoTiaDto and CommentDto share this layout, but each branch is separate, so a
            // change to one writer needs the same change only in its own branch. The list is
            // preceded by a presence flag and then its size.
            1 -> LannoTiaDto(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        // readParcelable reads a class name per element and resolves it with this
                        // class loader. An element written as null comes back as null, so the list
                        // can hold nulls.
                        repeat(size) { add(parcel.readParcelable<Parcelable>(LannoTiaDto::class.java.classLoader)) }
                    }
                },
                if (parcel.readInt() == 0) null else CommenterDto.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
            2 -> CommentDto(
                parcel.readLong(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        repeat(size) { add(parcel.readParcelable<Parcelable>(CommentDto::class.java.classLoader)) }
                    }
                },
                if (parcel.readInt() == 0) null else CommenterDto.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
            3 -> CommenterDto(parcel.readLong(), parcel.readString())
            // A nullable Boolean takes two ints: a presence flag, then the value, where nonzero
            // means true. A nullable Long likewise takes a flag int before the long.
            4 -> ExerciseDto(
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        // This list has no presence flag. The size int is read directly, so it is
                        // never null, and a size of 0 gives an empty list.
                        repeat(size) { add(parcel.readParcelable<Parcelable>(ExerciseDto::class.java.classLoader)) }
                    }
                },
                if (parcel.readInt() == 0) null else TagsDto.CREATOR.createFromParcel(
                    parcel
                )
            )
            5 -> MetaDto(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
            6 -> SelectedExerciseDto(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()
            )
            // The wrapped WorkoutItemDto is read inline with no presence flag, so it is never
            // null.
            7 -> SingleWorkoutItemRequestResponse(
                WorkoutItemDto.CREATOR.createFromParcel(
                    parcel
                )
            )
            // Nested DTOs read through their CREATOR have no presence flag and no class name, so
            // they are never null here. The last two lists use readParcelable, which does carry
            // per-element class names.
            8 -> SingleWorkoutResponse(
                WorkoutDto.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<CommentDto>(size).apply { repeat(size) { add(CommentDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<WorkoutItemDto>(size).apply { repeat(size) { add(WorkoutItemDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(ExerciseDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        repeat(size) { add(parcel.readParcelable<Parcelable>(SingleWorkoutResponse::class.java.classLoader)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        repeat(size) { add(parcel.readParcelable<Parcelable>(SingleWorkoutResponse::class.java.classLoader)) }
                    }
                }
            )
            // createStringArrayList returns null when the writer stored a negative length, so each
            // of these four lists can be null.
            9 -> TagsDto(
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )
            // Of the four Long lists, the first two are always present. The next two, and both
            // SelectedExerciseDto lists, are each preceded by a presence flag.
            10 -> WorkoutDto(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<Long>(size).apply { repeat(size) { add(parcel.readLong()) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<Long>(size).apply { repeat(size) { add(parcel.readLong()) } }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Long>(size).apply { repeat(size) { add(parcel.readLong()) } }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Long>(size).apply { repeat(size) { add(parcel.readLong()) } }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<SelectedExerciseDto>(size).apply {
                        repeat(size) { add(SelectedExerciseDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<SelectedExerciseDto>(size).apply {
                        repeat(size) { add(SelectedExerciseDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0
            )
            // This matches the WorkoutItemDto layout except for the first field, which here is a
            // nullable Long with a flag instead of a plain long.
            11 -> WorkoutItemData(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<SelectedExerciseDto>(size).apply {
                        repeat(size) { add(SelectedExerciseDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        repeat(size) { add(parcel.readParcelable<Parcelable>(WorkoutItemData::class.java.classLoader)) }
                    }
                }
            )
            // The first two longs have no presence flag, so they are never null. Keep this in step
            // with the WorkoutItemData branch, which shares the rest of the layout.
            12 -> WorkoutItemDto(
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<SelectedExerciseDto>(size).apply {
                        repeat(size) { add(SelectedExerciseDto.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Parcelable?>(size).apply {
                        repeat(size) { add(parcel.readParcelable<Parcelable>(WorkoutItemDto::class.java.classLoader)) }
                    }
                }
            )
            13 -> WorkoutUiModel(
                WorkoutDto.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<WorkoutItemDto>(size).apply { repeat(size) { add(WorkoutItemDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<CommentDto>(size).apply { repeat(size) { add(CommentDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(ExerciseDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(ExerciseDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(ExerciseDto.CREATOR.createFromParcel(parcel)) } }
                }
            )
            14 -> WorkoutsResponse(
                parcel.readInt().let { size ->
                    ArrayList<WorkoutDto>(size).apply { repeat(size) { add(WorkoutDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<WorkoutItemDto>(size).apply { repeat(size) { add(WorkoutItemDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<ExerciseDto>(size).apply { repeat(size) { add(ExerciseDto.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt().let { size ->
                    ArrayList<CommentDto>(size).apply { repeat(size) { add(CommentDto.CREATOR.createFromParcel(parcel)) } }
                },
                if (parcel.readInt() == 0) null else MetaDto.CREATOR.createFromParcel(
                    parcel
                )
            )
            15 -> {
                // The !! throws NullPointerException if the writer stored a null string here. The
                // same applies to every key and value below.
                val p1 = parcel.readString()!!
                val size = parcel.readInt()
                // The layout is the count followed by that many key/value string pairs.
                // LinkedHashMap keeps the written order. A repeated key overwrites the earlier
                // value, so a count of 2 with pairs a=1 and a=2 yields the single entry a=2.
                ActionSpec(p1, LinkedHashMap<String, String>(size).also { map ->
                    repeat(size) {
                        val k = parcel.readString()!!
                        val v = parcel.readString()!!
                        map[k] = v
                    }
                })
            }
            // These classes read their own fields through their Parcel constructors and must
            // consume exactly what their writers produced.
            16 -> ChartEntry(parcel)
            18 -> ParcelableEvent(parcel)
            19 -> ParcelableRecord(parcel)
            20 -> {
                // The month to open at is written before the validator, but passed after it
                val start = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val end = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val openAt = parcel.readParcelable<Month>(Month::class.java.classLoader)
                val validator = parcel.readParcelable<CalendarConstraints.DateValidator>(
                    CalendarConstraints.DateValidator::class.java.classLoader
                )
                // The start month, end month and validator must be present, or the !! throws.
                // openAt may be null. The final int is read last because it was written last.
                CalendarConstraints(start!!, end!!, validator!!, openAt, parcel.readInt())
            }
            21 -> f_2(parcel.readLong())
            22 -> g_2(parcel.readLong())
            // The two ints are passed in the order they were read, so swapping them on the writer
            // side changes the resulting month.
            23 -> Month.create(parcel.readInt(), parcel.readInt())
            // readValue reads a type tag first, so a selection written as null comes back as null
            // and leaves nothing selected.
            24 -> SingleDateSelector().also { it.selectedItem = parcel.readValue(Long::class.java.classLoader) as Long? }
            25 -> ParcelableSnapshot(parcel)
            26 -> ParcelableState(parcel)
            // The four ints map to constructor arguments strictly by position.
            27 -> TimeModel(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            // readParcelable returns null if a null PendingIntent was written. The flag int is
            // true when nonzero.
            28 -> PendingIntentRequest(
                parcel.readParcelable<PendingIntent>(PendingIntentParcelable::class.java.classLoader),
                parcel.readInt() != 0
            )

            else -> {
                // Safe-parcelable layout: field 2 holds the bundle, all other fields are skipped
                var bundle: Bundle? = null
                // validateObjectHeader consumes the object header and returns the position where
                // this object's data ends. The loop below stops there, so trailing data from other
                // objects is left unread.
                val end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < end) {
                    val header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel)
                    // If field 2 appears more than once, the last one wins. If it never appears,
                    // bundle stays null and RemoteMessage receives null.
                    if (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header) == 2) {
                        bundle = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(parcel, header)
                    } else {
                        // Unwanted fields must still be skipped by their declared length, so that
                        // the next readHeader starts on a field boundary.
                        com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                // This throws if the reads ran past the end the header declared, instead of
                // returning an object built from misaligned data.
                com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end)
                RemoteMessage(bundle)
            }
        }
    }

    /**
     * Each element type matches the class built for the same type value. Unlisted values, 17
     * included, give RemoteMessage arrays, matching the fallback read above.
     */
    override fun newArray(size: Int): Array<out Any?> {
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
            15 -> arrayOfNulls<ActionSpec>(size)
            16 -> arrayOfNulls<ChartEntry>(size)
            18 -> arrayOfNulls<ParcelableEvent>(size)
            19 -> arrayOfNulls<ParcelableRecord>(size)
            20 -> arrayOfNulls<CalendarConstraints>(size)
            21 -> arrayOfNulls<f_2>(size)
            22 -> arrayOfNulls<g_2>(size)
            23 -> arrayOfNulls<Month>(size)
            24 -> arrayOfNulls<SingleDateSelector>(size)
            25 -> arrayOfNulls<ParcelableSnapshot>(size)
            26 -> arrayOfNulls<ParcelableState>(size)
            27 -> arrayOfNulls<TimeModel>(size)
            28 -> arrayOfNulls<PendingIntentParcelable>(size)
            else -> arrayOfNulls<RemoteMessage>(size)
        }
    }
}
