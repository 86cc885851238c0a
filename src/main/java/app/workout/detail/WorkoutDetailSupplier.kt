/*
 * By branch, supplies the fragment's NavController (0) or, otherwise, Koin parameters holding the
 * workout UI model, then the workout id.
 */
package app.workout.detail

import androidx.navigation.fragment.findNavController
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import org.koin.core.parameter.parametersOf

class WorkoutDetailSupplier(
  private val fragment: WorkoutDetailFragment,
  val branch: Int,
) : () -> Any? {
  override fun invoke(): Any? {
    return when (branch) {
      0 -> fragment.findNavController()
      else -> parametersOf(fragment.args.workoutUiModel, fragment.args.workoutId)
    }
  }
}
