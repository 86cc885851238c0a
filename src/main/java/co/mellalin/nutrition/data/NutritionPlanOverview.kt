/*
 * Groups seven DailyNutritionGoal values, one per weekday from Monday to Sunday, into a Parcelable
 * data class that is marked Keep against code shrinking and declares an empty companion object.
 */
package co.mellalin.nutrition.data

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import nutrition.DailyNutritionGoal

@Keep
@Parcelize
data class NutritionPlanOverview(
    val monday: DailyNutritionGoal,
    val tuesday: DailyNutritionGoal,
    val wednesday: DailyNutritionGoal,
    val thursday: DailyNutritionGoal,
    val friday: DailyNutritionGoal,
    val saturday: DailyNutritionGoal,
    val sunday: DailyNutritionGoal
) : Parcelable {
    companion object
}
