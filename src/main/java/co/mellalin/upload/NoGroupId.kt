/*
 * Upload group marker holding a type label, an id and an optional secondary id; it hands
 * "NO_GROUP_ID" to UploadNoOp and reports id as its result.
 */
package co.mellalin.upload

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.upload.UploadNoOp

@JsonClass(generateAdapter = true)
data class NoGroupId(
    @Json(name = "type")
    val type: String = "NO_GROUP_ID",
    @Json(name = "id")
    val id: Long = 0L,
    @Json(name = "secondaryId")
    val secondaryId: Long? = null,
) : UploadNoOp("NO_GROUP_ID") {

    /**
     * Returns only id, boxed as Any; type and secondaryId are not part of the result.
     */
    override fun getResult(): Any {
        return id
    }
}
