/*
 * Which group of add buttons the workout options sheet shows.
 */
package co.mellalin.client.ui.coach.editworkout

import androidx.annotation.Keep

@Keep
enum class WorkoutOptionsBottomSheetType {
    ALL,
    EXERCISES,
    HABIT
}
