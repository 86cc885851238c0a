/*
 * Holds the SettingsRequestModel sent under the JSON key "settings". Parceling forwards straight
 * to it, so the output is its three 0/1 ints, and reading goes through the creator at index 26.
 */
package co.mellalin.account.coach.data.network.model

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelableCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrainerSettingsRequestModel(
    @Json(name = "settings") val settings: SettingsRequestModel
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        settings.writeToParcel(out, flags)
    }

    companion object {
        // Shared creator; the index selects this type.
        @JvmField
        val CREATOR: Parcelable.Creator<TrainerSettingsRequestModel> = ParcelableCreator(26)
    }
}
