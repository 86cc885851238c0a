package app.habit

import app.helpers.AppHelpers
import app.habit.model.Calories
import app.habit.model.Carbs
import app.habit.model.Energy
import app.habit.model.Fats
import app.habit.model.HabitSections
import app.habit.model.HabitTrackingData
import app.habit.model.Hunger
import app.habit.model.Protein
import app.habit.model.Sleep
import app.habit.model.Steps
import app.habit.model.Stress
import app.habit.model.Weight
import app.result.Failure
import app.result.Result
import app.result.Success
import com.mellalin.habittracker.data.network.GetHabitTrackingDataResponse
import com.mellalin.habittracker.data.network.HabitTracking
import com.mellalin.habittracker.data.network.HabitTrackingForDateResponse
import com.mellalin.habittracker.data.network.HabitTrackingResponse
import com.mellalin.habittracker.data.network.Tracking
import sources.StateSource

class HabitTrackingRepository(
    val remoteSource: remote.HabitTrackingRepository,
    private val store: StateSource
) :LoadState {


    /**
     * A metric name that is absent from the map leaves its field null. Energy, hunger, steps and
     * stress are truncated to Int, so 7.9 becomes 7.
     */
    suspend fun postHabitTracking(
        date: String,
        metrics: HashMap<String, Float>,
        description: String
    ): Result<HabitTrackingResponse> {
        val entry = HabitTracking(
            waterIntake = metrics["Calories"],
            carbs = metrics["Carbs"],
            date = date,
            energy = metrics["Energy"]?.toInt(),
            fats = metrics["Fat"],
            hunger = metrics["Hunger"]?.toInt(),
            protein = metrics["Protein"],
            sleep = metrics["Sleep"],
            steps = metrics["Steps"]?.toInt(),
            stress = metrics["Stress"]?.toInt(),
            weight = metrics["Weight"],
            notes = description
        )
        // On success the saved record is turned into the response type by AppHelpers. A failure is
        // thrown instead of being returned as a Result.
        return when (val result: Result<HabitTrackingForDateResponse> =
            remoteSource.saveHabitTracking(entry)) {
            is Success -> {
                AppHelpers.toTrackingEntry(result.value)
            }

            is Failure -> {
                throw result.exception
            }
        }
    }

    /**
     * Builds the same entry as postHabitTracking, but updates the existing record with the given
     * id instead of creating a new one.
     */
    suspend fun postHabitTrackingForDate(
        date: String,
        id: Int,
        metrics: HashMap<String, Float>,
        description: String
    ): Result<HabitTrackingResponse> {

        val entry = HabitTracking(
            waterIntake = metrics["Calories"],
            carbs = metrics["Carbs"],
            date = date,
            energy = metrics["Energy"]?.toInt(),
            fats = metrics["Fat"],
            hunger = metrics["Hunger"]?.toInt(),
            protein = metrics["Protein"],
            sleep = metrics["Sleep"],
            steps = metrics["Steps"]?.toInt(),
            stress = metrics["Stress"]?.toInt(),
            weight = metrics["Weight"],
            notes = description)


        // As in postHabitTracking, a failure is thrown rather than wrapped.
        when (val result: Result<HabitTrackingForDateResponse> =
            remoteSource.updateHabitTracking(id, entry)

        ) {
            is Success -> {
                return AppHelpers.toTrackingEntry(result.value)
            }

            is Failure -> {
                throw result.exception
            }
        }


    }

    /**
     * Only the first tracking for the date is read. If the response has none, every metric ends up
     * in the unfilled list.
     */
    suspend fun fetchHabitTrackingData(date: String): HabitSections {
        when (val response: Result<GetHabitTrackingDataResponse> =
            remoteSource
                .getHabitTrackingForDate(date)
        ) {
            is Success -> {
                // Whole-number metrics are widened to Double so all ten metrics share one pair
                // type for the null check.
                val habitTracking: Tracking? =
                    response.value.habitTrackingResponse?.trackings?.firstOrNull()
                // Metrics that have no value recorded yet
                val unfilled =
                    listOf<Pair<HabitTrackingData, Double?>>(
                        Pair(Calories, habitTracking?.caloriesAchieved),
                        Pair(Protein, habitTracking?.proteinAchieved),
                        Pair(Carbs, habitTracking?.carbsAchieved),
                        Pair(Fats, habitTracking?.fatsAchieved),
                        Pair(
                            Weight,
                            habitTracking?.weightAchieved
                        ),
                        Pair(Sleep, habitTracking?.sleepAchieved),
                        Pair(
                            Steps,
                            habitTracking?.stepsAchieved?.toDouble()
                        ),
                        Pair(
                            Energy,
                            habitTracking?.energyAchieved?.toDouble()
                        ),
                        Pair(
                            Hunger,
                            habitTracking?.hungerAchieved?.toDouble()
                        ),
                        Pair(
                            Stress,
                            habitTracking?.stressAchieved?.toDouble()
                        )
                    )
                        .filter { it.second == null }
                        .map { it.first }

                // Each unfilled model gets the tracking id, which is null when nothing was
                // recorded, and a null value.
                val unfilledModels =
                    unfilled.map { model -> model.apply { trackingId = habitTracking?.id }.apply { value = null } }

                // The metrics are listed in the same order as the unfilled list. The null test is
                // the opposite one, so each metric lands in exactly one of the two lists. Values
                // are stored as Float, so 8000 steps becomes 8000.0.
                val filledModels = listOf<Pair<HabitTrackingData, Double?>>(
                    Pair(
                        Calories,
                        habitTracking?.caloriesAchieved
                    ),
                    Pair(
                        Protein,
                        habitTracking?.proteinAchieved
                    ),
                    Pair(
                        Carbs,
                        habitTracking?.carbsAchieved
                    ),
                    Pair(
                        Fats,
                        habitTracking?.fatsAchieved
                    ),
                    Pair(
                        Weight,
                        habitTracking?.weightAchieved
                    ),
                    Pair(
                        Sleep,
                        habitTracking?.sleepAchieved
                    ),
                    Pair(
                        Steps,
                        habitTracking?.stepsAchieved?.toDouble()
                    ),
                    Pair(
                        Energy,
                        habitTracking?.energyAchieved?.toDouble()
                    ),
                    Pair(
                        Hunger,
                        habitTracking?.hungerAchieved?.toDouble()
                    ),
                    Pair(
                        Stress,
                        habitTracking?.stressAchieved?.toDouble()
                    )
                )
                    .filter { (it.second != null) }
                    .map { (key, value) ->
                        key.apply { trackingId = habitTracking?.id }.apply { this.value = value?.toFloat() }

                    }

                // The id and notes come from the same first tracking. Both are null when the date
                // has no tracking.
                return HabitSections(
                    trackingId = habitTracking?.id,
                    unfilledModels,
                    filledModels,
                    habitTracking?.notes
                )


            }

            is Failure -> {
                // A failed fetch is thrown, so no sections are built.
                throw response.exception
            }
        }
    }


}
