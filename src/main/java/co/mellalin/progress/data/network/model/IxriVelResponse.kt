/*
 * Wraps an optional photo_session object that defaults to null when the key is absent.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class IxriVelResponse(
    @Json(name = "photo_session") val ixriVel: IxriVelDto? = null
) : Parcelable
