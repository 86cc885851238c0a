/*
 * Reacts to touches on the edit-workout screen, with viewId choosing whether to drop focus and the
 * keyboard, or whether the rest-day field's parent may intercept touches.
 */
package app.coach.editworkout

import android.view.MotionEvent
import android.view.View
import app.binding.EditWorkoutBinding
import app.util.hideKeyboard
import co.mellalin.client.ui.coach.editworkout.EditWorkoutFragment

// viewId selects which of the handlers below runs
class EditWorkoutTouchListener(
    @JvmField val fragment: EditWorkoutFragment,
    @JvmField val viewId: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (viewId) {
            0 -> {
                fragment.clearFocusIfNeeded()
                fragment.view?.hideKeyboard()
            }

            1 -> {
                val text = (fragment.binding as EditWorkoutBinding).etRestDayInstructions
                // With false the parent may take over the gesture, for example to scroll; the true
                // below tells it not to intercept, so the gesture stays with the field.
                text.parent.requestDisallowInterceptTouchEvent(false)
            }

            else -> {
                val text = (fragment.binding as EditWorkoutBinding).etRestDayInstructions
                text.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // Always returns false, so the touch is never consumed and the view's normal handling
        // still runs.
        return false
    }
}
