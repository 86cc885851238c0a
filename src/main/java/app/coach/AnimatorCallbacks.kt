/*
 * Reacts to animation start and end by toggling views and reapplying constraints. The integer kind
 * picks the branch and decides what target must be. Kinds 0 and 1 expect a MainActivity and work
 * on its image card and root ConstraintLayout. Any other kind expects an AddExercisesBinding and
 * acts only when the animation ends. A target of the wrong type makes the cast throw
 * ClassCastException.
 */
package app.coach

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.binding.AddExercisesBinding
import app.di.DiModuleLambda
import app.ui.listeners.AnimationListenerAdapter
import app.util.ViewUtils
import co.mellalin.client.ui.MainActivity

internal class AnimatorCallbacks(
    private val target: Any,
    private val kind: Int,
) : AnimationListenerAdapter() {
    override
    fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                (target as MainActivity).binding.cardViewAddImage.visibility = View.GONE
            }
            1 -> {
                val container = (target as MainActivity).binding.mainRootConstraintLayout as ConstraintLayout
                val update = DiModuleLambda.bottomNavigationConstraint
                ConstraintSet()
                    .apply {
                        // Cloning copies the layout's current constraints, so the injected lambda
                        // only edits what it touches before applyTo writes the set back.
                        clone(container)
                        update.invoke(this)
                    }
                    .also {
                        (it.applyTo(container))
                    }
            }
            else -> {
                (target as AddExercisesBinding).messageInputContainer.visibility = View.GONE
                // After the cast above, target is smart-cast, so its edit text goes straight to
                // hideKeyboard.
                val hideable = target.messageInputEditText
                ViewUtils.hideKeyboard(hideable)
            }
        }
    }

    override
    fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                (target as MainActivity).binding.cardViewAddImage.translationY = 0f
                val container = target.binding.mainRootConstraintLayout as ConstraintLayout
                val update = DiModuleLambda.constraintTopAnchor
                ConstraintSet()
                    .apply {
                        clone(container)
                        update.invoke(this)
                    }
                    .also {
                        (it.applyTo(container))
                    }
            }
            1 -> {
                (target as MainActivity).binding.cardViewAddImage.visibility = View.VISIBLE
                // Offsetting by the card's own height starts it one card-height below its laid-out
                // place; a 200 px tall card gets translationY 200f.
                target.binding.cardViewAddImage
                    .translationY = target.binding.cardViewAddImage.height.toFloat()
            }
            else -> {
            }
        }
    }
}
