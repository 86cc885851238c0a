/*
 * Holds ten optional goal values, each null when unset, and carries them through Android Parcels
 * and Moshi JSON. writeToParcel and CREATOR.createFromParcel must stay in step. Each field is
 * written as a presence flag followed by the value, in declaration order, and is read back in that
 * same order with the same Int or Float type.
 */
package com.mellalin.habittracker.presentation.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi looks up the adapter named HabitGoalUIModelJsonAdapter for this class, and every parameter
 * defaults to null, so a key missing from the JSON leaves that field null.
 */
@JsonClass(generateAdapter = true)
data class HabitGoalUIModel(
    val calories: Int? = null,
    val protein: Int? = null,
    val carbs: Int? = null,
    val fats: Int? = null,
    val weight: Float? = null,
    val sleep: Float? = null,
    val steps: Int? = null,
    val energy: Int? = null,
    val hunger: Int? = null,
    val stress: Int? = null
) : Parcelable {
    companion object {
        // Each value is preceded by a flag: 0 for null, 1 when the value follows.
        @JvmField
        val CREATOR: Parcelable.Creator<HabitGoalUIModel> = object : Parcelable.Creator<HabitGoalUIModel> {
            // A flag of 0 skips the value read; any other flag reads the value. The field order
            // here must match writeToParcel exactly, or every later field is read from the wrong
            // position.
            override fun createFromParcel(parcel: Parcel): HabitGoalUIModel =
                HabitGoalUIModel(
                    calories = if (parcel.readInt() == 0) null else parcel.readInt(),
                    protein = if (parcel.readInt() == 0) null else parcel.readInt(),
                    carbs = if (parcel.readInt() == 0) null else parcel.readInt(),
                    fats = if (parcel.readInt() == 0) null else parcel.readInt(),
                    weight = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    sleep = if (parcel.readInt() == 0) null else parcel.readFloat(),
                    steps = if (parcel.readInt() == 0) null else parcel.readInt(),
                    energy = if (parcel.readInt() == 0) null else parcel.readInt(),
                    hunger = if (parcel.readInt() == 0) null else parcel.readInt(),
                    stress = if (parcel.readInt() == 0) null else parcel.readInt()
                )

            // Returns an array of the requested size filled with nulls, as the Parcelable array
            // contract expects.
            override fun newArray(size: Int): Array<HabitGoalUIModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because every field is an Int or a Float, so the model holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: calories = 2000 with all other fields null writes 1, 2000, then nine 0 flags,
     * eleven ints in all.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        calories?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        protein?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        carbs?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        fats?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        // weight and sleep are written with writeFloat, so createFromParcel must read them with
        // readFloat.
        weight?.let { writeInt(1); writeFloat(it) } ?: writeInt(0)
        sleep?.let { writeInt(1); writeFloat(it) } ?: writeInt(0)
        steps?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        energy?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        hunger?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        stress?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
    }
}
