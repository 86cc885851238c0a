/*
 * Holds one tracking record parsed from JSON, made of nutrition values, sleep, steps, weight,
 * integer scores for energy, hunger and stress, note text and timestamp strings, and flattens it
 * into an Android Parcel. Every field is nullable. writeToParcel emits all sixteen fields in
 * declaration order. Numbers go behind a presence flag passed to ParcelWriter, while strings go
 * straight to Parcel.writeString. A reader must follow this exact sequence, since nothing in the
 * parcel names the fields.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import habittracker.HabitParcelCreator
import parcelutil.ParcelWriter

@JsonClass(generateAdapter = true)
data class Tracking(
    @param:Json(name = "calories") val calories: Double?,
    @param:Json(name = "carbs") val carbs: Double?,
    @param:Json(name = "client_id") val clientId: Int?,
    @param:Json(name = "created_at") val createdAt: String?,
    @param:Json(name = "date") val date: String?,
    @param:Json(name = "energy") val energy: Int?,
    @param:Json(name = "fat") val fat: Double?,
    @param:Json(name = "hunger") val hunger: Int?,
    @param:Json(name = "id") val id: Int?,
    @param:Json(name = "notes") val notes: String?,
    @param:Json(name = "protein") val protein: Double?,
    @param:Json(name = "sleep") val sleep: Double?,
    @param:Json(name = "steps") val steps: Int?,
    @param:Json(name = "stress") val stress: Int?,
    @param:Json(name = "updated_at") val updatedAt: String?,
    @param:Json(name = "weight") val weight: Double?
) : Parcelable {
    override fun describeContents(): Int = 0

    // Nullable numbers are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each present number is passed to ParcelWriter with the flag 1 instead of the flag being
        // written here. For example, calories = 512.5 hands (1, 512.5) to writeDouble, while null
        // writes only the int 0.
        if (calories == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeDouble(out, 1, calories)
        }
        if (carbs == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeDouble(out, 1, carbs)
        }
        if (clientId == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInt(out, 1, clientId)
        }
        // Strings get no separate flag because Parcel.writeString records null by itself;
        // createdAt and date keep their positions between clientId and energy.
        out.writeString(createdAt)
        out.writeString(date)
        if (energy == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInt(out, 1, energy)
        }
        if (fat == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeDouble(out, 1, fat)
        }
        if (hunger == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInt(out, 1, hunger)
        }
        if (id == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInt(out, 1, id)
        }
        // notes sits between id and protein in the sequence; moving this write would shift every
        // later field for the reader.
        out.writeString(notes)
        if (protein == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeDouble(out, 1, protein)
        }
        if (sleep == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeDouble(out, 1, sleep)
        }
        if (steps == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInt(out, 1, steps)
        }
        if (stress == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeInt(out, 1, stress)
        }
        out.writeString(updatedAt)
        if (weight == null) {
            out.writeInt(0)
        } else {
            ParcelWriter.writeDouble(out, 1, weight)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tracking> = HabitParcelCreator(9)
    }
}
