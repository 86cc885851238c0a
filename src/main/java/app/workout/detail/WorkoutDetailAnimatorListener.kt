/*
 * Animator listener whose branch picks its action in the two overridden callbacks. Branch 1 passes
 * a showContent call to the fragment's lifecycleScope via b when the animation starts, branch 0
 * passes a hideContent call when it ends, and other values do nothing.
 */
package app.workout.detail

import android.animation.Animator
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.AnimationListenerAdapter
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment

class WorkoutDetailAnimatorListener(
  private val fragment: WorkoutDetailFragment,
  val branch: Int,
) : AnimationListenerAdapter() {
  override fun onAnimationStart( animation: Animator ) {
    when( branch ) {
      1 -> fragment.lifecycleScope.b { fragment.showContent() }
    }
  }

  override fun onAnimationEnd( animation: Animator ) {
    when( branch ) {
      0 -> fragment.lifecycleScope.b { fragment.hideContent() }
    }
  }
}
