/*
 * Holds one request body: a client id, optional front, side and rear images, and a required
 * taken_on string, each mapped to its JSON key and parcelable.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IxriVelRequestModel(
    @Json(name = "client_id") val clientId: Long,
    @Json(name = "front_image") val frontImage: IxriVelImageModel?,
    @Json(name = "side_image") val sideImage: IxriVelImageModel?,
    @Json(name = "rear_image") val rearImage: IxriVelImageModel?,
    @Json(name = "taken_on") val takenOn: String
) : Parcelable
