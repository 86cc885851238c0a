/*
 * Turns a day's habit metrics into network entries and turns the replies into HabitSections. Saves
 * and updates build a HabitTracking from a metric map keyed by name and send it through
 * remoteSource. Both the saved reply and a fetched day are split into metrics with no value and
 * metrics with one, and each metric is tagged with the day's tracking id. The metric entries are
 * the Calories, Protein and other objects referenced by name, and they are changed in place, so
 * every call overwrites the trackingId and value seen through lists returned earlier. Any outcome
 * other than Success rethrows its exception.
 */
package app.habit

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
import app.result.Outcome
import app.result.Success
import com.mellalin.habittracker.data.network.GetHabitTrackingDataResponse
import com.mellalin.habittracker.data.network.HabitTracking
import com.mellalin.habittracker.data.network.HabitTrackingForDateResponse
import com.mellalin.habittracker.data.network.Tracking
import sources.StateSource

class HabitTrackingRepository(
    val remoteSource: app.habittracker.HabitTrackingRepository,
    val store: StateSource
) : HabitRepository {


    /**
     * Creates a new entry. Keys are matched by exact name, so "Fat" (not "Fats") fills fat, and
     * any absent key sends null. Energy, Hunger, Steps and Stress are cut to whole numbers with
     * toInt, so 3.7f becomes 3.
     */
    override suspend fun postHabitTracking(
        date: String?,
        metrics: HashMap<String, Float?>,
        description: String?
    ): HabitSections {
        val entry = HabitTracking(
            calories = metrics["Calories"],
            carbs = metrics["Carbs"],
            date = date,
            energy = metrics["Energy"]?.toInt(),
            fat = metrics["Fat"],
            hunger = metrics["Hunger"]?.toInt(),
            protein = metrics["Protein"],
            sleep = metrics["Sleep"],
            steps = metrics["Steps"]?.toInt(),
            stress = metrics["Stress"]?.toInt(),
            weight = metrics["Weight"],
            notes = description
        )
        // A Success reply is reshaped by toTrackingEntry, so the caller sees the saved day in the
        // same split form as a fetch.
        return when (val result: Outcome<HabitTrackingForDateResponse> =
            remoteSource.saveHabitTracking(entry)) {
            is Success -> {
                toTrackingEntry(result.value)
            }

            else -> {
                throw result.exception!!
            }
        }
    }

    /**
     * Uses the same metric mapping as postHabitTracking but sends it as an update of the existing
     * entry with the given id instead of creating a new one.
     */
    override suspend fun postHabitTrackingForDate(
        date: String?,
        id: Int,
        metrics: HashMap<String, Float?>,
        description: String?
    ): HabitSections {

        val entry = HabitTracking(
            calories = metrics["Calories"],
            carbs = metrics["Carbs"],
            date = date,
            energy = metrics["Energy"]?.toInt(),
            fat = metrics["Fat"],
            hunger = metrics["Hunger"]?.toInt(),
            protein = metrics["Protein"],
            sleep = metrics["Sleep"],
            steps = metrics["Steps"]?.toInt(),
            stress = metrics["Stress"]?.toInt(),
            weight = metrics["Weight"],
            notes = description)


        when (val result: Outcome<HabitTrackingForDateResponse> =
            remoteSource.updateHabitTracking(id, entry)

        ) {
            is Success -> {
                return toTrackingEntry(result.value)
            }

            else -> {
                throw result.exception!!
            }
        }


    }

    /**
     * Only the first tracking in the response is used. If the response wrapper or its list is
     * null, or the list is empty, habitTracking is null. In that case all ten metrics land in the
     * unfilled list with trackingId and value null, and notes is null too.
     */
    override suspend fun fetchHabitTrackingData(date: String): HabitSections {
        when (val response: Outcome<GetHabitTrackingDataResponse> =
            remoteSource
                .getHabitTrackingForDate(date)
        ) {
            is Success -> {
                val habitTracking: Tracking? =
                    response.value.habitTrackingResponse?.trackings?.firstOrNull()
                // Metrics that have no value recorded yet
                val unfilled =
                    listOf<Pair<HabitTrackingData, Double?>>(
                        Pair(Calories, habitTracking?.calories),
                        Pair(Protein, habitTracking?.protein),
                        Pair(Carbs, habitTracking?.carbs),
                        Pair(Fats, habitTracking?.fat),
                        Pair(
                            Weight,
                            habitTracking?.weight
                        ),
                        Pair(Sleep, habitTracking?.sleep),
                        Pair(
                            Steps,
                            habitTracking?.steps?.toDouble()
                        ),
                        Pair(
                            Energy,
                            habitTracking?.energy?.toDouble()
                        ),
                        Pair(
                            Hunger,
                            habitTracking?.hunger?.toDouble()
                        ),
                        Pair(
                            Stress,
                            habitTracking?.stress?.toDouble()
                        )
                    )
                        .filter { it.second == null }
                        .map { it.first }

                // Both lists keep the fixed order Calories, Protein, Carbs, Fats, Weight, Sleep,
                // Steps, Energy, Hunger, Stress. Each metric falls into exactly one list, because
                // both filters test the same values, one for null and one for non-null.
                val unfilledModels =
                    unfilled.map { model -> model.apply { trackingId = habitTracking?.id }.apply { value = null } }

                // Integer metrics were widened to Double only so that all ten share one pair type,
                // and here every value is narrowed to Float; for example, steps 8000 becomes
                // 8000.0f.
                val filledModels = listOf<Pair<HabitTrackingData, Double?>>(
                    Pair(
                        Calories,
                        habitTracking?.calories
                    ),
                    Pair(
                        Protein,
                        habitTracking?.protein
                    ),
                    Pair(
                        Carbs,
                        habitTracking?.carbs
                    ),
                    Pair(
                        Fats,
                        habitTracking?.fat
                    ),
                    Pair(
                        Weight,
                        habitTracking?.weight
                    ),
                    Pair(
                        Sleep,
                        habitTracking?.sleep
                    ),
                    Pair(
                        Steps,
                        habitTracking?.steps?.toDouble()
                    ),
                    Pair(
                        Energy,
                        habitTracking?.energy?.toDouble()
                    ),
                    Pair(
                        Hunger,
                        habitTracking?.hunger?.toDouble()
                    ),
                    Pair(
                        Stress,
                        habitTracking?.stress?.toDouble()
                    )
                )
                    .filter { (it.second != null) }
                    .map { (key, value) ->
                        key.apply { trackingId = habitTracking?.id }.apply { this.value = value?.toFloat() }

                    }

                return HabitSections(
                    trackingId = habitTracking?.id,
                    unfilledModels,
                    filledModels,
                    habitTracking?.notes
                )


            }

            else -> {
                throw response.exception!!
            }
        }
    }


}

/** The saved day as the tracker shows it: the tasks with no value, then those with one. */
private fun toTrackingEntry(response: HabitTrackingForDateResponse): HabitSections {
    // Integer fields are widened to Double so that all ten metrics share one pair type for the
    // null split.
    val kv: Iterable<Pair<HabitTrackingData, Double?>> = listOf(
        Calories to response.calories,
        Protein to response.protein,
        Carbs to response.carbs,
        Fats to response.fat,
        Weight to response.weight,
        Sleep to response.sleep,
        Steps to response.steps?.toDouble(),
        Energy to response.energy?.toDouble(),
        Hunger to response.hunger?.toDouble(),
        Stress to response.stress?.toDouble(),
    )
    val nullVal = kv.filter { (_, v) -> v == null }.map { it.first }
    // The mapped list is discarded. The call matters only because apply changes the metric objects
    // that nullVal already holds, setting their id and clearing any value left from an earlier
    // call.
    nullVal.map { data -> data.apply {
        this.trackingId = response.id
        this.value = null
    } }
    // mapNotNull drops the metrics that have no value and keeps the rest in the same order, each
    // carrying the reply's id and its value as a Float.
    val nonNull = kv.mapNotNull { pair ->
        val d = pair.second
        val data = pair.first
        if (d != null) {
            data.apply {
                this.trackingId = response.id
                this.value = d.toFloat()
            }
        } else {
            null
        }
    }

    return HabitSections(
        trackingId = response.id,
        habits = nullVal,
        completedHabits = nonNull,
        notes = response.notes
    )
}
