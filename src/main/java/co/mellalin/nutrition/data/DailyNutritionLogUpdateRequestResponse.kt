/*
 * Wraps the single daily_nutrition_log object, which stays null when that key is absent.
 */
package co.mellalin.nutrition.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyNutritionLogUpdateRequestResponse(
    @Json(name = "daily_nutrition_log") val dailyNutritionLog: DailyNutritionLogDto?
)
