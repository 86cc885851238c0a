package app.habit.model

import androidx.annotation.StringRes
import co.mellalin.client.R
import habittask.HabitTaskType

/**
 * One task of the habit tracker. taskName is the key its value is saved under (the repository reads
 * metrics["Calories"] and so on); trackingId and value are the loaded day's.
 */
sealed class HabitTrackingData(
    val taskName: String,
    val type: HabitTaskType,
    val color: Int,
    val unit: String,
    @StringRes val prompt: Int,
    val maxValue: Float,
) {
    var trackingId: Int? = null
    var value: Float? = null
}

object Calories : HabitTrackingData("Calories", HabitTaskType.NUMBER, 0xFFE57373.toInt(), "(kcal)", R.string.habit_prompt_calories, 10000f)
object Protein : HabitTrackingData("Protein", HabitTaskType.NUMBER, 0xFF64B5F6.toInt(), "(g)", R.string.habit_prompt_protein, 1000f)
object Carbs : HabitTrackingData("Carbs", HabitTaskType.NUMBER, 0xFFFFB74D.toInt(), "(g)", R.string.habit_prompt_carbs, 1000f)
object Fats : HabitTrackingData("Fat", HabitTaskType.NUMBER, 0xFFBA68C8.toInt(), "(g)", R.string.habit_prompt_fat, 1000f)
object Weight : HabitTrackingData("Weight", HabitTaskType.DECIMAL, 0xFF4DB6AC.toInt(), "(kg)", R.string.habit_prompt_weight, 500f)
object Sleep : HabitTrackingData("Sleep", HabitTaskType.DECIMAL, 0xFF7986CB.toInt(), "(h)", R.string.habit_prompt_sleep, 24f)
object Steps : HabitTrackingData("Steps", HabitTaskType.NUMBER, 0xFF81C784.toInt(), "", R.string.habit_prompt_steps, 100000f)
object Energy : HabitTrackingData("Energy", HabitTaskType.NUMBER_SLIDER, 0xFFFFD54F.toInt(), "", R.string.habit_prompt_energy, 10f)
object Hunger : HabitTrackingData("Hunger", HabitTaskType.NUMBER_SLIDER, 0xFFA1887F.toInt(), "", R.string.habit_prompt_hunger, 10f)
object Stress : HabitTrackingData("Stress", HabitTaskType.EMOJI, 0xFF90A4AE.toInt(), "", R.string.habit_prompt_stress, 5f)

/** A day of the tracker: the tasks still to fill in, the filled ones and the day's notes. */
data class HabitSections(
    val trackingId: Int?,
    val habits: List<HabitTrackingData>,
    val completedHabits: List<HabitTrackingData>,
    val notes: String?,
)
