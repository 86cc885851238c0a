package app.support

import android.content.res.Resources
import co.mellalin.client.R
import workout.WorkoutDetails

/** The workout's own title; an untitled rest day reads "Rest day", any other untitled workout "Workout". */
fun WorkoutDetails.workoutTitle(resources: Resources): String =
    dto.title?.takeIf { it.isNotBlank() }
        ?: resources.getString(if (isRest) R.string.workout_title_rest_day else R.string.workout_title_default)
