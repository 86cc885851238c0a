/*
 * Describes an uploaded image, each property mapped to a snake_case JSON key; no property has a
 * default, so every key is required when read, and Parcelize makes it Parcelable.
 */
package co.mellalin.progress.data.network.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ImageRequestModel(
    @Json(name = "uploaded_by_id")
    val userId: Long,
    @Json(name = "image_url")
    val imageUrl: String,
    @Json(name = "parent_type")
    val parentType: String,
    @Json(name = "parent_id")
    val parentId: Long,
    @Json(name = "mime_type")
    val mimeType: String,
    @Json(name = "file_size")
    val fileSize: Long,
) : Parcelable
