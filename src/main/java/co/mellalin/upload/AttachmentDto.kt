/*
 * Describes one attachment by size, name, URL and type, and can be read from JSON or sent in a
 * Parcel; because every field has a default, a JSON object may leave any key out.
 */
package co.mellalin.upload

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class AttachmentDto(
    @Json(name = "size") val size: Long = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "attachmentUrl") val attachmentUrl: String = "",
    @Json(name = "type") val type: String = "",
) : Parcelable
