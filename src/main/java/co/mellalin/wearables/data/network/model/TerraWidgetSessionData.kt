/*
 * Holds an optional URL string and an optional expires_at string read from JSON, and can travel in
 * a Parcel on Android in that field order.
 */
package co.mellalin.wearables.data.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TerraWidgetSessionData(
        @Json(name = "url")
        val terraWidgetUrl: String?,
        @Json(name = "expires_at")
        val urlExpirationDate: String?
): Parcelable {
    /**
     * Reads the URL first and the expiry second, matching writeToParcel; the nested copy inside
     * TerraWidgetSessionResponseModel relies on this same layout.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(terraWidgetUrl)
        parcel.writeString(urlExpirationDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TerraWidgetSessionData> {
        override fun createFromParcel(parcel: Parcel): TerraWidgetSessionData {
            return TerraWidgetSessionData(parcel)
        }

        override fun newArray(size: Int): Array<TerraWidgetSessionData?> {
            return arrayOfNulls(size)
        }
    }
}
