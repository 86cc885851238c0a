package co.mellalin.account.documents.data.network.model

import android.os.Parcelable

import co.mellalin.upload.AttachmentDto

import em.j_2
import em.n_2

import kotlinx.parcelize.Parcelize

/**
 * Every field has a default, so a missing key gives null, or an empty attachments list. The
 * adapter tracks which keys were supplied.
 */
@Parcelize
@n_2(generateAdapter = true)
data class DocumentResponseModel(
    @j_2(name = "id")
    val id: Long? = null,
    @j_2(name = "name")
    val name: String? = null,
    @j_2(name = "description")
    val description: String? = null,
    @j_2(name = "organization_id")
    val organizationId: Long? = null,
    @j_2(name = "trainer_id")
    val trainerId: Long? = null,
    @j_2(name = "attachments")
    val attachments: List<AttachmentDto> = emptyList(),
) : Parcelable {
  override fun describeContents() = 0
}
