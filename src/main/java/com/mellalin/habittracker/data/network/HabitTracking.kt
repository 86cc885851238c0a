/*
 * Holds one habit-tracking record in which every field may be null: numeric readings, a date
 * string and notes. It can travel two ways: as JSON through a Moshi-generated adapter, and through
 * Android parcels by hand-written code. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order and use the same null-flag scheme.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HabitTracking(
    val calories: Float?,
    val carbs: Float?,
    val date: String?,
    val energy: Int?,
    val fat: Float?,
    val hunger: Int?,
    val protein: Float?,
    val sleep: Float?,
    val steps: Int?,
    val stress: Int?,
    val weight: Float?,
    val notes: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag costs 4 bytes even when the value is absent. For example, calories 1850.5
        // writes 1 and then 1850.5, while null writes only 0. The int fields use the same layout
        // with writeInt.
        if (calories == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(calories) }
        if (carbs == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(carbs) }
        // Strings get no flag because writeString accepts null and readString returns it.
        out.writeString(date)
        if (energy == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(energy) }
        if (fat == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(fat) }
        if (hunger == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(hunger) }
        if (protein == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(protein) }
        if (sleep == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(sleep) }
        if (steps == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(steps) }
        if (stress == null) out.writeInt(0) else { out.writeInt(1); out.writeInt(stress) }
        if (weight == null) out.writeInt(0) else { out.writeInt(1); out.writeFloat(weight) }
        out.writeString(notes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HabitTracking> = object : Parcelable.Creator<HabitTracking> {
            // Nullable numbers are prefixed with a 0/1 presence flag
            override fun createFromParcel(parcel: Parcel): HabitTracking =
                HabitTracking(
                    calories = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    carbs = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    date = parcel.readString(),
                    energy = if (parcel.readInt() == 0) null else parcel.readInt(),
                    fat = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    hunger = if (parcel.readInt() == 0) null else parcel.readInt(),
                    protein = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    sleep = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    steps = if (parcel.readInt() == 0) null else parcel.readInt(),
                    stress = if (parcel.readInt() == 0) null else parcel.readInt(),
                    weight = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    notes = parcel.readString()
                )

            // Returns a typed array with every slot null, to be filled by the caller.
            override fun newArray(size: Int): Array<HabitTracking?> = arrayOfNulls(size)
        }
    }
}
