package app.util

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import co.mellalin.client.R
import co.mellalin.workouts.data.WorkoutUiModel
import workout.WorkoutDetails
import workout.WorkoutStatus

/** The icon of a workout's or an exercise's status: completed, missed, or still to do. */
fun ImageView.setStatusIcon(status: WorkoutStatus) = setImageResource(
    when (status) {
        WorkoutStatus.Completed -> R.drawable.ic_status_completed
        WorkoutStatus.Missed -> R.drawable.ic_status_missed
        else -> R.drawable.ic_status_pending
    }
)

/** Relative compound drawables at their intrinsic bounds; the ones not given are cleared. */
fun TextView.setCompoundDrawables(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null,
) = setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)

fun WorkoutUiModel.getWorkoutStatus(): WorkoutStatus = WorkoutDetails(this).status
