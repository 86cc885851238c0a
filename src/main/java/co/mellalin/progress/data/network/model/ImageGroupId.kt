/*
 * Wraps an image group id as an UploadEvent tagged IMAGE_ITEM; getResult hands back that id, boxed
 * as Any.
 */
package co.mellalin.progress.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.upload.UploadEvent

@JsonClass(generateAdapter = true)
data class ImageGroupId(
    @Json(name = "id")
    val id: Long,
    @Json(name = "type")
    val type: String = "IMAGE_ITEM",
) : UploadEvent("IMAGE_ITEM") {

    override fun getResult(): Any {
        return id
    }

}
