/*
 * Identifies a message group by a required id, with type defaulting to "MESSAGE"; getResult hands
 * back the id, boxed as Any.
 */
package co.mellalin.messages.data.network.model.detail

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.upload.UploadNoOp

@JsonClass(generateAdapter = true)
data class MessageGroupId(
    @Json(name = "id")
    val id: Long,

    @Json(name = "type")
    val type: String = "MESSAGE",

    @Json(name = "secondaryId")
    val secondaryId: Long? = null
) : UploadNoOp("MESSAGE") {
    override fun getResult(): Any? {
        return id
    }
}
