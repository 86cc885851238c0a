package app.coach.editworkout

import android.view.View
import androidx.core.os.bundleOf
import co.mellalin.client.R
import co.mellalin.client.ui.coach.editworkout.WorkoutFloatingOptionsBottomSheetFragment
import co.mellalin.client.ui.coach.editworkout.WorkoutType

/**
 * The create-options sheet's buttons, by [code]: 0 a new workout, 1 a new habit, 2 a new rest day (each
 * in the workout editor), 3 exercises from the library, 4 a new circuit, 5 a new habit task.
 */
class WorkoutOptionsClickListener(
    private val fragment: WorkoutFloatingOptionsBottomSheetFragment,
    private val code: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val args = fragment.viewModel
        val clientId = args.clientDetails.clientId
        when (code) {
            0, 1, 2 -> fragment.navController.navigate(
                R.id.editWorkoutFragment,
                bundleOf(
                    "workoutId" to -1L,
                    "clientDetails" to args.clientDetails,
                    "isAddHabit" to (code == 1),
                    "isCreateRestDay" to (code == 2),
                )
            )
            3 -> fragment.navController.navigate(
                R.id.addExercisesFragment,
                bundleOf("workoutItemId" to 0L, "workoutId" to args.workoutId, "clientId" to clientId, "workoutType" to WorkoutType.EXERCISE)
            )
            4 -> fragment.navController.navigate(R.id.addCircuitFragment, bundleOf("workoutId" to args.workoutId, "clientId" to clientId))
            else -> fragment.navController.navigate(
                R.id.addHabitTaskFragment,
                bundleOf("workoutId" to args.workoutId, "clientId" to clientId)
            )
        }
    }
}
