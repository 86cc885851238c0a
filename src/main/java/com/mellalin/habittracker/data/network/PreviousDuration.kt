package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import em.JsonClass
import habittracker.HabitParcelCreator

@JsonClass(generateAdapter = true)
internal class PreviousDuration : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PreviousDuration> =
            HabitParcelCreator(8) as Parcelable.Creator<PreviousDuration>
    }
}
