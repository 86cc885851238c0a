/*
 * Holds one tracking response (current, next and previous duration objects, a boolean and a list
 * of Tracking entries) so it can be read from JSON and passed between Android components as a
 * Parcelable. writeToParcel lays out the fields in declaration order, with each nullable field
 * behind a presence flag. Nested objects write themselves through their own writeToParcel, so
 * their data follows inline. Any reader of the parcel has to consume fields in this same order.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import habittracker.HabitParcelCreator
import parcelutil.ParcelWriter

/**
 * Every field is nullable, so a JSON object missing any key still yields an instance.
 */
@JsonClass(generateAdapter = true)
data class HabitTrackingResponse(
    @param:Json(name = "current_duration") val currentDuration: CurrentDuration?,
    @param:Json(name = "is_previous") val isPrevious: Boolean?,
    @param:Json(name = "next_duration") val nextDuration: NextDuration?,
    @param:Json(name = "previous_duration") val previousDuration: PreviousDuration?,
    @param:Json(name = "trackings") val trackings: List<Tracking>?
) : Parcelable {
    override fun describeContents(): Int = 0

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (currentDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentDuration.writeToParcel(out, flags)
        }
        if (isPrevious == null) {
            out.writeInt(0)
        } else {
            // Unlike the other branches, the presence flag 1 is handed to ParcelWriter together
            // with the value instead of being written here.
            ParcelWriter.writeBoolean(out, 1, isPrevious)
        }
        if (nextDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            nextDuration.writeToParcel(out, flags)
        }
        if (previousDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            previousDuration.writeToParcel(out, flags)
        }
        if (trackings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size follows the flag so a reader knows how many Tracking records come next; an
            // empty list writes flag 1 and size 0, which differs from null's single 0.
            out.writeInt(trackings.size)
            for (tracking in trackings) {
                tracking.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HabitTrackingResponse> = HabitParcelCreator(6)
    }
}
