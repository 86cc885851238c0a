/*
 * Names an upload event by a daily nutrition log's due date: getResult returns dueDate, and type,
 * defaulting to "DAILY_NUTRITION_LOG", is passed to UploadEvent.
 */
package co.mellalin.nutrition.data

import app.upload.UploadEvent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyNutritionLogGroupId(
    @Json(name = "dueDate")
    val dueDate: String,
    @Json(name = "type")
    val type: String = "DAILY_NUTRITION_LOG"
) : UploadEvent(type) {
    override fun getResult(): Any? {
        return dueDate
    }
}
