/*
 * Fetches the goal from the repository's remote source by starting the call with async on the
 * injected scope and awaiting it at once, so the caller suspends until the call finishes; a
 * Success value becomes a HabitGoalUIModel and any other outcome rethrows the exception it
 * carries.
 */
package app.habit

import app.result.Success
import com.mellalin.habittracker.presentation.data.HabitGoalUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class HabitGoalMapLambda (
    private val scope: CoroutineScope,
    private val repository: HabitTrackingRepository
) {
    suspend operator fun invoke(): HabitGoalUIModel {
        val result = scope.async {
            repository.remoteSource.getHabitGoal()
        }.await()


        return when (result) {
            is Success -> {
                // Arguments are positional, so their order must match the model's constructor;
                // unset goals stay null, and set ones are converted with toInt or toFloat.
                HabitGoalUIModel(
                    result.value.calories?.toInt(),
                    result.value.protein?.toInt(),
                    result.value.carbs?.toInt(),
                    result.value.fats?.toInt(),
                    result.value.weight?.toFloat(),
                    result.value.sleep?.toFloat(),
                    result.value.steps?.toInt(),
                    result.value.energy?.toInt(),
                    result.value.hunger?.toInt(),
                    result.value.stress?.toInt(),
                )


            }

            else -> {
                throw result.exception!!
            }
        }

    }
}
