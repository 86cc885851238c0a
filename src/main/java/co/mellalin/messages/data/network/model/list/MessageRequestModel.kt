/*
 * Holds a message id, text and attachments for a request, in a form Moshi can read and that can be
 * written into an Android Parcel.
 */
package co.mellalin.messages.data.network.model.list

import android.os.Parcel
import android.os.Parcelable
import app.auth.MultiTypeParcelCreator
import co.mellalin.upload.AttachmentDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageRequestModel(
    @Json(name = "id")
    val id: Long? = null,
    @Json(name = "body")
    val body: String?,
    @Json(name = "attachments")
    val attachments: List<AttachmentDto> = emptyList(),
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 1 flag comes before the long when id is set, and a lone 0 marks null, so the reader
        // knows whether a long follows.
        id?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        dest.writeString(body)
        // The count comes before the items so the list can be rebuilt in the same order.
        dest.writeInt(attachments.size)
        val iterator = attachments.iterator()
        while (iterator.hasNext()) {
            dest.writeParcelable(iterator.next() as Parcelable, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR = MultiTypeParcelCreator<MessageRequestModel>(14)
    }
}
