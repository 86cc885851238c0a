/*
 * Carries three notification on/off flags. Moshi's generated adapter serializes them to JSON under
 * keys with the same names. Parceling writes them as three ints, and reading is left to the shared
 * ParcelableCreator at index 23.
 */
package co.mellalin.account.coach.data.network.model

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SettingsRequestModel(
    @Json(name = "mobileNotificationsNewComment") val mobileNotificationsNewComment: Boolean,
    @Json(name = "mobileNotificationsNewMessage") val mobileNotificationsNewMessage: Boolean,
    @Json(name = "mobileNotificationsWorkoutCompleted") val mobileNotificationsWorkoutCompleted: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each flag becomes 1 or 0, in constructor order, so a reader must take the three ints in
        // this same order.
        out.writeInt(if (mobileNotificationsNewComment) 1 else 0)
        out.writeInt(if (mobileNotificationsNewMessage) 1 else 0)
        out.writeInt(if (mobileNotificationsWorkoutCompleted) 1 else 0)
    }

    companion object {
        // Shared creator; the index selects this type.
        @JvmField
        val CREATOR: Parcelable.Creator<SettingsRequestModel> = ParcelableCreator(23)
    }
}
