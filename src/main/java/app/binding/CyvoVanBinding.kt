/*
 * Holds the workout-complete dialog's views and gives Java callers a static inflate that hands all
 * the work to CyvoVanBindingFactory.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import cyvovan.CyvoVanBindingFactory
import nl.dionsegijn.konfetti.KonfettiView

/**
 * Binding of dialog_fragment_workout_complete: the confetti, the workout name, the exercise count,
 * the divider and the button back home.
 */
class CyvoVanBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val confetti: KonfettiView,
    @JvmField val returnHomeButton: Button,
    @JvmField val exerciseCount: TextView,
    @JvmField val exerciseCompleted: TextView,
    @JvmField val divider: View,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * JvmStatic lets Java call CyvoVanBinding.inflate directly, like the static inflate of the
         * Java bindings, instead of going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CyvoVanBinding =
            CyvoVanBindingFactory(inflater, parent, attachToParent)
    }
}
