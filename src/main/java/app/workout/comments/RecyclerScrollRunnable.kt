/*
 * When run, scrolls the given RecyclerView to its end; both kinds do the same.
 */
package app.workout.comments

import androidx.recyclerview.widget.RecyclerView
import ui.ViewExtensions

class RecyclerScrollRunnable(
    private val view: RecyclerView,
    private val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> ViewExtensions.scrollToBottom(view)
            else -> ViewExtensions.scrollToBottom(view)
        }
    }
}
