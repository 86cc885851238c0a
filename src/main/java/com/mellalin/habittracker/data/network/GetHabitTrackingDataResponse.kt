/*
 * Wraps the optional "response" object of the habit tracking reply so Moshi can decode it and
 * Android can parcel it.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import habittracker.HabitParcelCreator

@JsonClass(generateAdapter = true)
class GetHabitTrackingDataResponse(
    @Json(name = "response")
    val habitTrackingResponse: HabitTrackingResponse?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetHabitTrackingDataResponse> = HabitParcelCreator(1)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // When the response is present, writes a 1 and then the nested object's own data. When it
        // is null, writes a lone 0, so the reading side must check this flag first.
        habitTrackingResponse?.apply {
            out.writeInt(1)
            writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }
}
