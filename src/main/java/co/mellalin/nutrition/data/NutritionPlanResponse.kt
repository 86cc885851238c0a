/*
 * Holds the optional NutritionPlanDto under the JSON key nutrition_plan, null when absent; Moshi
 * generates its adapter and Parcelize makes it Parcelable.
 */
package co.mellalin.nutrition.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(generateAdapter = true)
data class NutritionPlanResponse(
        @Json(name = "nutrition_plan")
        val nutritionPlan: NutritionPlanDto? = null
) : Parcelable
