/*
 * Holds one day's tracking record with nullable numbers, strings and timestamps, built from JSON
 * through Moshi and passed between Android components as a Parcelable. writeToParcel writes the
 * fields in declaration order. Each nullable number is written as a presence flag followed by its
 * value, and each string is written directly. Reading back is delegated to the shared
 * HabitParcelCreator, so it must consume the same sequence that writeToParcel produces.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import habittracker.HabitParcelCreator

@Keep
@JsonClass(generateAdapter = true)
data class HabitTrackingForDateResponse(val calories: Double?, val carbs: Double?, @Json(name = "client_id") val clientId: Int?, @Json(name = "created_at") val createdAt: String?, val date: String?, val energy: Int?, val fat: Double?, val hunger: Int?, val id: Int?, val notes: String?, val protein: Double?, val sleep: Double?, val steps: Int?, val stress: Int?, @Json(name = "updated_at") val updatedAt: String?, val weight: Double?) : Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Each nullable number is written as flag 0 for null, or flag 1 followed by the value. For
    // example, null calories writes only 0, and calories 1850.5 writes 1 and then 1850.5.
    if(calories == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeDouble(calories)
    }
    if(carbs == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeDouble(carbs)
    }
    if(clientId == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeInt(clientId)
    }
    // Parcel.writeString accepts null itself, so strings need no presence flag.
    dest.writeString(createdAt)
    dest.writeString(date)
    if(energy == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeInt(energy)
    }
    if(fat == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeDouble(fat)
    }
    if(hunger == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeInt(hunger)
    }
    if(id == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeInt(id)
    }
    dest.writeString(notes)
    if(protein == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeDouble(protein)
    }
    if(sleep == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeDouble(sleep)
    }
    if(steps == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeInt(steps)
    }
    if(stress == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeInt(stress)
    }
    dest.writeString(updatedAt)
    if(weight == null) dest.writeInt(0) else
    {
        dest.writeInt(1)
        dest.writeDouble(weight)
    }
  }

  companion object {
    /**
     * The creator rebuilds instances from a Parcel, so any change to the field order or flag
     * layout above must be matched by what it reads.
     */
    @JvmField final val CREATOR: Parcelable.Creator<HabitTrackingForDateResponse> = HabitParcelCreator(5)
    }
}
