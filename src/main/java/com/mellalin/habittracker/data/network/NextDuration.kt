/*
 * Represents a next-duration object with no fields; any JSON object decodes to it, and it parcels
 * as a single int 1 with nothing after it.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import habittracker.HabitParcelCreator

@JsonClass(generateAdapter = true)
class NextDuration : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NextDuration> = HabitParcelCreator(7)
    }
}
