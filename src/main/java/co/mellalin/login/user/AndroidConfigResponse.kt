/*
 * Holds the minimum supported app and OS versions read from JSON, and writes them to and restores
 * them from an Android Parcel as two ints.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AndroidConfigResponse(
    @Json(name = "min_supported_app_version") val minAppVersion: Int,
    @Json(name = "min_supported_os_version") val minOsversion: Int,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Write order must match createFromParcel, which reads the app version first and the OS
     * version second; swapping either side silently swaps the two values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(minAppVersion)
        out.writeInt(minOsversion)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndroidConfigResponse> =
            object : Parcelable.Creator<AndroidConfigResponse> {
                override fun createFromParcel(parcel: Parcel) =
                    AndroidConfigResponse(parcel.readInt(), parcel.readInt())

                override fun newArray(size: Int): Array<AndroidConfigResponse?> = arrayOfNulls(size)
            }
    }
}
