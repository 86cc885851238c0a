/*
 * Holds an access token, its type and a user id; it is read from JSON through a generated Moshi
 * adapter and passed between Android components as a Parcelable.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthTokenResponse(
        @Json(name = "access_token")
        val accessToken: String,

        @Json(name = "token_type")
        val tokenType: String,

        @Json(name = "user_id")
        val userId: Long
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel: two strings, then the long.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(accessToken)
            writeString(tokenType)
            writeLong(userId)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OAuthTokenResponse> = object : Parcelable.Creator<OAuthTokenResponse> {
            // Both strings are asserted non-null, so a parcel holding a null string for either
            // field throws here.
            override fun createFromParcel(parcel: Parcel): OAuthTokenResponse = OAuthTokenResponse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong())

            override fun newArray(size: Int): Array<OAuthTokenResponse?> = arrayOfNulls(size)
        }
    }


}
