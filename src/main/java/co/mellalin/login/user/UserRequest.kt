/*
 * Wraps one optional user for sending, with Moshi JSON support and Parcel support. When parcelled,
 * it writes 0 for a missing user, or 1 followed by the user's own data.
 */
package co.mellalin.login.user

import android.os.Parcel
import android.os.Parcelable
import app.auth.MultiTypeParcelCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserRequest(
        @Json(name = "user") val user: UserDto? = null): Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (user == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            user.writeToParcel(dest, flags)
        }

    }
    companion object {
        @JvmField
        val CREATOR = MultiTypeParcelCreator<UserRequest>(6)
    }
}
