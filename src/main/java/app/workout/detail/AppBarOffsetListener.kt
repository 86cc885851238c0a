package app.workout.detail

import app.binding.WorkoutDetailBinding
import app.util.updateToolbar
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import kotlin.math.abs

class AppBarOffsetListener(
    val binding: WorkoutDetailBinding,
    val fragment: WorkoutDetailFragment,
) : wh.d_2 {

    override fun a(verticalOffset: Int) {
        // helps to put the workout day name on the header only when the toolbar collapsed
        val toolbarVisible = abs(verticalOffset).toFloat() / binding.appBar.totalScrollRange >= 0.9
        fragment.showWorkoutName = toolbarVisible
        fragment.updateToolbar(if (toolbarVisible) fragment.workoutName else " ", true)
    }
}
