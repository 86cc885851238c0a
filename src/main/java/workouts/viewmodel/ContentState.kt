package workouts.viewmodel

import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import workout.WorkoutDetails

/** What the workout list shows: loading, a loaded page of one list, or a failure. */
sealed class ContentState

object LoadingState : ContentState()

class FailureState(val error: Throwable?) : ContentState()

/** [isAscending] is the upcoming list; the past list carries its month in [monthHeader]. */
data class LoadedState(
    val workouts: List<WorkoutDetails>,
    val hasMoreData: Boolean,
    val isAscending: Boolean,
    val monthHeader: Pair<String, LocalDate>? = null,
    val showDateReloadButton: Boolean = false,
) : ContentState()

fun todayUtc(): LocalDate = LocalDate.now(DateTimeZone.UTC)
