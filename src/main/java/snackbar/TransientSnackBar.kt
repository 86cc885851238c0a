/*
 * Wraps a Material Snackbar attached to the activity's content view and tinted by its
 * SnackBarType. The Builder collects an optional action and attaches it once the snackbar exists.
 * show, dismiss and dispatchDismiss then all act on that one instance.
 */
package snackbar

import android.app.Activity
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** A snackbar over the activity's content, coloured by its type, with an optional action. */
class TransientSnackBar(activity: Activity, message: String, type: SnackBarType, duration: Int) {
    private val snackbar: Snackbar =
        Snackbar.make(activity.findViewById(android.R.id.content), message, duration)
            .setBackgroundTint(ContextCompat.getColor(activity, type.colorRes))

    fun show() = snackbar.show()

    fun dismiss() = snackbar.dismiss()

    /** Dismisses the snackbar as its action does (event 1 is an action dismissal). */
    fun dispatchDismiss(event: Int) {
        // Only DISMISS_EVENT_ACTION dismisses here; any other event value is ignored.
        if (event == BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) dismiss()
    }

    class Builder(
        private val activity: Activity,
        private val message: String,
        private val type: SnackBarType,
        private val duration: Int,
    ) {
        private var actionText: String? = null
        private var actionListener: View.OnClickListener? = null

        fun setAction(text: String, listener: View.OnClickListener) = apply {
            actionText = text
            actionListener = listener
        }

        fun build() = TransientSnackBar(activity, message, type, duration).also {
            // The action is attached only after setAction was called. setAction sets actionText
            // and actionListener together, so the listener is non-null whenever this branch runs.
            if (actionText != null) it.snackbar.setAction(actionText, actionListener)
        }
    }

    companion object {
        const val LENGTH_SHORT = Snackbar.LENGTH_SHORT
    }
}
