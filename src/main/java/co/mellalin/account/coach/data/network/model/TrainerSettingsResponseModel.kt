/*
 * Holds a trainer's settings record, decoded from JSON via Moshi and passed between Android
 * components as a Parcelable.
 */
package co.mellalin.account.coach.data.network.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TrainerSettingsResponseModel(
    @Json(name = "id")
    val id: Int,
    @Json(name = "settings")
    val settings: SettingsRequestModel,
    @Json(name = "user_id")
    val userId: Int
) : Parcelable {
    /**
     * Zero means the parcelled form holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
