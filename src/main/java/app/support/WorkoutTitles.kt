package app.support

import android.content.res.Resources
import app.coach2.HABIT_PREFIX
import co.mellalin.client.R
import workout.WorkoutDetails

/**
 * The workout's own title; a habit's is its name after HABIT_PREFIX, "Habit" when unnamed. An untitled rest day
 * reads "Rest day", any other untitled workout "Workout".
 */
fun WorkoutDetails.workoutTitle(resources: Resources): String =
    dto.title?.takeIf { it.startsWith(HABIT_PREFIX) }
        ?.let { it.removePrefix(HABIT_PREFIX).trim().ifEmpty { resources.getString(R.string.habit) } }
        ?: dto.title?.takeIf { it.isNotBlank() }
        ?: resources.getString(if (isRest) R.string.workout_title_rest_day else R.string.workout_title_default)
