/*
 * Holds image details read from JSON; every property has a default of 0 or an empty string, so any
 * subset of the five snake_case keys, even an empty object, can be read.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ImageResponseModel(
    @Json(name = "id")
    val id: Long = 0L,
    @Json(name = "image_url")
    val imageUrl: String = "",
    @Json(name = "mime_type")
    val mimeType: String = "",
    @Json(name = "file_size")
    val fileSize: Long = 0L,
    @Json(name = "uploaded_by_id")
    val uploadedById: Long = 0L,
) : Parcelable
