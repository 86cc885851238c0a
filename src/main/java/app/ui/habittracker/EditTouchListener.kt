/*
 * Touch listener with two modes chosen by type. With 0, listener is treated as EditNotesBinding
 * and a focused notes field keeps its gesture from the parent; with any other value, listener is
 * treated as TapTracker and a tap is reported on each release.
 */
package app.ui.habittracker

import android.view.MotionEvent
import android.view.View
import app.binding.EditNotesBinding
import app.account.coach.TapTracker

class EditTouchListener(
    private val listener: Any,
    private val type: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (type) {
            0 -> {
                return with(listener as EditNotesBinding) {
                    if (text.hasFocus()) {
                        // Asking the parent not to intercept lets the focused field keep the
                        // gesture instead of the sheet taking it.
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        when (event.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_SCROLL -> {
                                view.parent.requestDisallowInterceptTouchEvent(false)
                                return true
                            }
                        }
                    }
                    false
                }
            }

            else -> {
                val tapDetector = listener as TapTracker
                tapDetector.run {
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            val timeDiff = System.currentTimeMillis() - lastTapTime
                            // More than 300 ms since the last release, or a clock that went
                            // backwards, clears tapActive so onTap sees false; a release 200 ms
                            // after the last one sees true.
                            if (timeDiff < 0 || timeDiff > 300)
                                tapActive = false
                            onTap()
                            tapActive = true
                            lastTapTime = System.currentTimeMillis()
                        }
                    }
                    // Returns false so the view still handles the event itself.
                    return false
                }
            }
        }
    }

}
