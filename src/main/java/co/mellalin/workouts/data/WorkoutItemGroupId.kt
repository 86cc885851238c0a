/*
 * Moshi-mapped workout item id, with a type defaulting to "WORKOUT_ITEM" and an optional
 * secondaryId; getResult returns just the id.
 */
package co.mellalin.workouts.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.upload.UploadNoOp

@JsonClass(generateAdapter = true)
data class WorkoutItemGroupId(
    @Json(name = "id") val id: Long,
    @Json(name = "type") val type: String = "WORKOUT_ITEM",
    @Json(name = "secondaryId") val secondaryId: Long? = null
) : UploadNoOp("WORKOUT_ITEM") {

    override fun getResult(): Any = id
}
