/*
 * Parcelable argument for the data-input sheet, carrying the task's input type, display text,
 * stored value (null when none), the maximum accepted value and the error message.
 */
package co.mellalin.client.ui.habittracker

import android.os.Parcelable
import androidx.annotation.Keep
import habittask.HabitTaskType
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HabitTaskBottomSheetData(
        val habitTrackingId: Int?,
        val inputDataType: HabitTaskType,
        val taskCategoryColor: Int,
        val taskName: String,
        val taskPrompt: String,
        val taskGoal: Int,
        val taskData: Float?,
        val maxValue: Float,
        val errorMessage: String
): Parcelable
