package text

import android.content.res.Resources
import co.mellalin.client.R
import workout.WorkoutDetails

/** "3 of 5 exercises completed". */
fun WorkoutDetails.formatProgress(resources: Resources): String =
    resources.getQuantityString(R.plurals.workout_complete_exercise_count, itemCount, completedCount, itemCount)
