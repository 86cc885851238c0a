/*
 * Ignores clicks that arrive less than interval milliseconds after the last accepted one, and
 * otherwise runs the action.
 */
package app.ui.listeners

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val action: () -> Unit,
    private val interval: Long
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < interval) return
        action()
        // The time is recorded after the action runs, so a slow action lengthens the window in
        // which clicks are blocked.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
