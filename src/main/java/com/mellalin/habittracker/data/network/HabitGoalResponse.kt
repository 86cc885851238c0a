/*
 * Holds ten optional Double goals that are decoded from JSON and carried between Android
 * components in a Parcel. Every field defaults to null, so any subset can be left out of the JSON.
 * writeToParcel flattens the fields in declaration order.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import app.data.ParcelListReader
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import habittracker.HabitParcelCreator

@JsonClass(generateAdapter = true)
data class HabitGoalResponse(
    @Json(name = "calories") val calories: Double? = null,
    @Json(name = "protein") val protein: Double? = null,
    @Json(name = "carbs") val carbs: Double? = null,
    @Json(name = "fats") val fats: Double? = null,
    @Json(name = "weight") val weight: Double? = null,
    @Json(name = "sleep") val sleep: Double? = null,
    @Json(name = "steps") val steps: Double? = null,
    @Json(name = "energy") val energy: Double? = null,
    @Json(name = "hunger") val hunger: Double? = null,
    @Json(name = "stress") val stress: Double? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HabitGoalResponse> = HabitParcelCreator(2)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each value is written as a presence flag (0 when null) followed by the value
        if (calories == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, calories)
        if (protein == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, protein)
        if (carbs == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, carbs)
        if (fats == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, fats)
        if (weight == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, weight)
        if (sleep == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, sleep)
        if (steps == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, steps)
        if (energy == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, energy)
        if (hunger == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, hunger)
        if (stress == null) out.writeInt(0) else ParcelListReader.writeValue(out, 1, stress)
    }
}
