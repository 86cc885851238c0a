/*
 * Wraps a single HabitTracking under the JSON key "habit_tracking" to form a request body. When
 * parcelled, it delegates entirely to the wrapped record and adds no bytes of its own.
 */
package com.mellalin.habittracker.data.network

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HabitTrackingForDateRequest(
    @Json(name = "habit_tracking") val habitTracking: HabitTracking
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The inner record's fields go straight into this parcel with no wrapper marker. For that
        // reason createFromParcel must read them with HabitTracking.CREATOR from the same
        // position.
        habitTracking.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HabitTrackingForDateRequest> =
            object : Parcelable.Creator<HabitTrackingForDateRequest> {
                override fun createFromParcel(parcel: Parcel): HabitTrackingForDateRequest =
                    HabitTrackingForDateRequest(
                        habitTracking = HabitTracking.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<HabitTrackingForDateRequest?> = arrayOfNulls(size)
            }
    }
}
