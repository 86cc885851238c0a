/*
 * Describes one document with optional identifiers, text and owning organization or trainer, plus
 * its attachments. Every field has a default, so any subset of keys decodes, and the model can
 * travel as a Parcelable.
 */
package co.mellalin.account.documents.data.network.model

import android.os.Parcelable

import co.mellalin.upload.AttachmentDto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DocumentResponseModel(
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "organization_id")
    val organizationId: Long? = null,
    @Json(name = "trainer_id")
    val trainerId: Long? = null,
    @Json(name = "attachments")
    val attachments: List<AttachmentDto> = emptyList(),
) : Parcelable {
  override fun describeContents() = 0
}
