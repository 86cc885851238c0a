/*
 * Wraps one IxriVelRequestModel under the photo_session key as the outer request body.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PhotoSessionsRequestModel(
    @Json(name = "photo_session") val ixriVel: IxriVelRequestModel
) : Parcelable
