/*
 * Inflates the stopwatch fragment layout and builds a FragmentStopwatchBinding from its root, its
 * reset, start and stop buttons, and its time text. Each view is looked up in that order, and the
 * first missing one is reported by resource name in a NullPointerException.
 */
package app.timer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FragmentStopwatchBinding
import co.mellalin.client.R

object FragmentStopwatchBindingInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStopwatchBinding {
        // Inflated unattached and added below when asked; parent must be non-null whenever
        // attachToParent is true.
        val root = inflater.inflate(R.layout.fragment_stopwatch, parent, false)
        if (attachToParent) {
            parent!!.addView(root)
        }
        val id: Int
        val resetButton = root.findViewById<View>(R.id.resetButton)
        if (resetButton == null) {
            id = R.id.resetButton
        } else {
            val startButton = root.findViewById<View>(R.id.startButton)
            if (startButton == null) {
                id = R.id.startButton
            } else {
                val stopButton = root.findViewById<View>(R.id.stopButton)
                if (stopButton == null) {
                    id = R.id.stopButton
                } else {
                    val timeText = root.findViewById<View>(R.id.timeText)
                    if (timeText == null) {
                        id = R.id.timeText
                    } else {
                        // The casts throw ClassCastException if a view has another type than the
                        // binding expects.
                        return FragmentStopwatchBinding(
                            root as ConstraintLayout,
                            resetButton as Button,
                            startButton as Button,
                            stopButton as Button,
                            timeText as TextView
                        )
                    }
                }
            }
        }
        // id holds the first view found missing.
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }
}
