/*
 * A zero-argument action chosen by type: type 0 returns the fragment's navigation controller, and
 * any other type refreshes the fragment and returns Unit.
 */
package app.coach4

import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import app.support.FragmentNavigationKt

public class WorkoutDetailAction(val type: Int, val fragment:
    CoachWorkoutDetailFragment) : Function0<Any?> {
  override operator fun invoke(): Any? {
    when (type) {
      0 -> {
        return FragmentNavigationKt.findNavController(fragment)
      }
      else -> {
        (fragment).refresh()
        return Unit
      }
    }
  }
}
