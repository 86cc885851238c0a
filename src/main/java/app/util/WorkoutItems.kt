package app.util

import app.coach2.HABIT_PREFIX
import app.util.time.parseLocalDate
import app.widget.DateFormats
import co.mellalin.workouts.data.WorkoutsResponse
import coach.clients.ui.CaltaDorWorkoutUiModel
import coach.clients.ui.WorkoutUiModel
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * The page's workouts in one section per due day, in the server's order: "Today" for today's, else the
 * day as MONTH_DAY_YEAR_FORMAT; a workout with no due date gets an empty header.
 */
fun WorkoutsResponse.toWorkoutItems(today: LocalDate = LocalDate.now()): List<CaltaDorWorkoutUiModel> =
    workouts.groupBy { it.due.orEmpty() }.map { (due, workouts) ->
        val header = when {
            due.isEmpty() -> ""
            due.parseLocalDate(DateFormats.YEAR_MONTH_DAY_GUIDE) == today -> "Today"
            else -> due.parseLocalDate(DateFormats.YEAR_MONTH_DAY_GUIDE)
                .toString(DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
        }
        CaltaDorWorkoutUiModel(header, workouts.map {
            WorkoutUiModel(it.id, it.title, it.shortDescription, it.state, it.due, it.clientId, it.createdAt,
                it.title.orEmpty().startsWith(HABIT_PREFIX), it.title.orEmpty().removePrefix(HABIT_PREFIX).trim(), it.restDay,
                it.restDayInstructions)
        })
    }
