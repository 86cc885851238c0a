/*
 * Wraps the daily_nutrition_logs list, which stays null when that key is absent.
 */
package co.mellalin.nutrition.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyNutritionLogResponse(
    @Json(name = "daily_nutrition_logs") val dailyNutritionLog: List<DailyNutritionLogDto>?
)
