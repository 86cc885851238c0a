/*
 * Empty payload type that Moshi maps from JSON through a generated adapter and that Android can
 * pass inside a Parcel.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import habittracker.HabitParcelCreator

@JsonClass(generateAdapter = true)
class CurrentDuration : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrentDuration> = HabitParcelCreator(0)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The class has no fields, so the parcel gets only this int.
        out.writeInt(1)
    }
}
