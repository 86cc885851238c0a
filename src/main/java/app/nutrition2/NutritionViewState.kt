package app.nutrition2

import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.NutritionPlanDto
import co.mellalin.upload.Upload

/** What the nutrition log screen shows. */
sealed class NutritionViewState

/** The log is being loaded or saved. */
object NutritionLoadingState : NutritionViewState()

/** The log was saved. */
object NutritionAddedState : NutritionViewState()

data class FailureState(val throwable: Throwable, val fatal: Boolean) : NutritionViewState()

/**
 * The selected day's log with its pending uploads, the client's plan, the day as shown, whether it
 * is today, whether the log may be changed and whether MyFitnessPal fills it in.
 */
data class InitialState(
    val nutritionLog: DailyNutritionLogDto,
    val uploads: List<Upload>,
    val nutritionPlan: NutritionPlanDto,
    val dateText: String,
    val isToday: Boolean,
    val isEditable: Boolean,
    val isMfpConnected: Boolean,
) : NutritionViewState()

/** The values typed on the log screen, as saved. */
data class NutritionLogUpdate(
    val fatActual: Int?,
    val proteinActual: Int?,
    val carbsActual: Int?,
    val fiberActual: Int?,
    val caloriesActual: Int?,
    val note: String?,
)
