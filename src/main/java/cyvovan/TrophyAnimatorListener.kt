/*
 * On each frame, sets one of a trophy view's radius fields to its radius times the animated float,
 * then redraws. Target 0 drives pulseRadius and any other target drives innerRadius, so 0.5 with
 * radius 40 gives 20.
 */
package cyvovan

import android.animation.ValueAnimator
import co.mellalin.client.ui.workouts.completed.TrophyView

internal class TrophyAnimatorListener(private val view: TrophyView, private val target: Int) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (target) {
      0 -> {
        view.pulseRadius = view.radius * (animation.animatedValue as Float)
        view.invalidate()
      }
      else -> {
        view.innerRadius = view.radius * (animation.animatedValue as Float)
        view.invalidate()
      }
    }
  }
}
