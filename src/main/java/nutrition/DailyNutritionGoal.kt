/*
 * Parcelable set of optional daily targets for carbs, fat, protein, fiber and calories.
 */
package nutrition

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DailyNutritionGoal(
    val carbs: Int?,
    val fat: Int?,
    val protein: Int?,
    val fiber: Int?,
    val calories: Int?,
) : Parcelable
