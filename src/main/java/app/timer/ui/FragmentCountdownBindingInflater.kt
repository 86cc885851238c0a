/*
 * Inflates the countdown fragment layout and builds a FragmentCountdownBinding from it. Eight ids
 * are looked up in a fixed order, and the first missing one is reported by resource name in a
 * NullPointerException. The mid space, top space and start/stop container must exist but are not
 * handed to the binding. The root is passed twice, once as a ConstraintLayout and once as a plain
 * view.
 */
package app.timer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentCountdownBinding
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.timer.EndFocusEditText

object FragmentCountdownBindingInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCountdownBinding {
        // Inflated unattached and added below when asked, so parent must be non-null whenever
        // attachToParent is true.
        val root = inflater.inflate(R.layout.fragment_countdown, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val id: Int
        // Lookup order decides which id is named if several are missing: clearButton is reported
        // before any later one.
        val clearButton = root.findViewById<View>(R.id.clearButton)
        if (clearButton == null) {
            id = R.id.clearButton
        } else {
            val countdownMidSpace = root.findViewById<View>(R.id.countdownMidSpace)
            if (countdownMidSpace == null) {
                id = R.id.countdownMidSpace
            } else {
                val countdownTopSpace = root.findViewById<View>(R.id.countdownTopSpace)
                if (countdownTopSpace == null) {
                    id = R.id.countdownTopSpace
                } else {
                    val resetButton = root.findViewById<View>(R.id.resetButton)
                    if (resetButton == null) {
                        id = R.id.resetButton
                    } else {
                        val startButton = root.findViewById<View>(R.id.startButton)
                        if (startButton == null) {
                            id = R.id.startButton
                        } else {
                            val startStopButtonContainer = root.findViewById<View>(R.id.startStopButtonContainer)
                            if (startStopButtonContainer == null) {
                                id = R.id.startStopButtonContainer
                            } else {
                                val stopButton = root.findViewById<View>(R.id.stopButton)
                                if (stopButton == null) {
                                    id = R.id.stopButton
                                } else {
                                    // This view must be an EndFocusEditText, as CountdownFragment
                                    // casts it the same way.
                                    val timeEditText = root.findViewById<View>(R.id.timeEditText)
                                    if (timeEditText == null) {
                                        id = R.id.timeEditText
                                    } else {
                                        // Positional arguments must match the binding's
                                        // constructor, and the casts throw ClassCastException if
                                        // the layout uses other view types.
                                        return FragmentCountdownBinding(
                                            root as ConstraintLayout,
                                            clearButton as Button,
                                            root,
                                            resetButton as Button,
                                            startButton as Button,
                                            stopButton as Button,
                                            timeEditText as EndFocusEditText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; id holds that view's id.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
