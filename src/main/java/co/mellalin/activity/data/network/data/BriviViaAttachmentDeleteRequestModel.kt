/*
 * Request body carrying a list of attachments to delete, sent under the JSON key "attachments";
 * the list is empty when not given and may be null.
 */
package co.mellalin.activity.data.network.data

import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BriviViaAttachmentDeleteRequestModel(
    @Json(name = "attachments")
    val attachments: List<AttachmentDto>? = emptyList()
)
