/*
 * Carries five nullable strings that Moshi maps from upper-case JSON keys, and that Android can
 * pass between components as a Parcelable; the Parcel constructor and writeToParcel must handle
 * the fields in the same order.
 */
package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GraphSessions(
        @Json(name = "DAILY_RHR_SUMMARY")
        val dailyRHRSummary: String?,
        @Json(name = "DAILY_STEPS_SUMMARY")
        val dailyStepsSummary: String?,
        @Json(name = "SLEEP_ASLEEP_SUMMARY")
        val dailySleepSummary: String?,
        @Json(name = "DAILY_STRAIN_SCORE")
        val dailyStrainScore: String?,
        @Json(name = "DAILY_RECOVERY_SCORE")
        val dailyRecoveryScore: String?
): Parcelable {
    /**
     * Reads the strings in declaration order; readString can yield null, so a null field survives
     * the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dailyRHRSummary)
        parcel.writeString(dailyStepsSummary)
        parcel.writeString(dailySleepSummary)
        parcel.writeString(dailyStrainScore)
        parcel.writeString(dailyRecoveryScore)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<GraphSessions> {
        override fun createFromParcel(parcel: Parcel): GraphSessions {
            return GraphSessions(parcel)
        }

        override fun newArray(size: Int): Array<GraphSessions?> {
            return arrayOfNulls(size)
        }
    }
}
