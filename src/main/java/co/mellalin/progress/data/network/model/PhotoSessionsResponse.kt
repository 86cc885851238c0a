/*
 * Carries a list of photo_sessions that defaults to an empty list when the key is missing.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PhotoSessionsResponse(
    @Json(name = "photo_sessions") val PhotoSessions: List<IxriVelDto> = listOf()
) : Parcelable
