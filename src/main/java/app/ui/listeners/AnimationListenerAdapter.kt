package app.ui.listeners

import android.animation.Animator

/**
 * Animator listener that ignores the cancel and repeat callbacks, leaving only start and end to implement.
 */
abstract class AnimationListenerAdapter : Animator.AnimatorListener {
    /**
     * Final, so subclasses cannot override it. Per Animator, a cancelled animation still reaches
     * onAnimationEnd.
     */
    final override fun onAnimationCancel(animation: Animator) {/*Callback not needed*/}
    final override fun onAnimationRepeat(animation: Animator) {/*Callback not needed*/}
}
