/*
 * Inflates the coach notifications layout, optionally adds it to the given parent, and looks up
 * its three switches, the switch container and the loading container by id before wrapping them in
 * a SwitchSettingsBinding. As a function-typed object, it can be passed anywhere a
 * (LayoutInflater, ViewGroup?, Boolean) inflater is expected. If any child is missing, the whole
 * inflation stops with a NullPointerException that names that view's resource.
 */
package app.coach.notifications

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.CustomViewBinding
import app.binding.SwitchSettingsBinding
import co.mellalin.client.R

object CoachNotificationsBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> SwitchSettingsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        view: ViewGroup?,
        attachToRoot: Boolean,
    ): SwitchSettingsBinding {
        // Inflating with attachToRoot false returns the layout's own top view rather than the
        // parent, and the later cast and lookups depend on that; the parent only supplies layout
        // parameters.
        val root = inflater.inflate(R.layout.fragment_notifications_coach, view, false)
        if (attachToRoot) {
            // Throws if attachToRoot is true but no parent was given.
            view!!.addView(root)
        }

        // Each lookup searches only under root, and a null result becomes an exception instead of
        // a nullable field.
        val textView = ViewBindings.findChildViewById<SwitchCompat>(root, R.id.coachPushNotificationCommentWorkout)
            ?: throw childLookupFailure(root, R.id.coachPushNotificationCommentWorkout)
        val compatTextView = ViewBindings.findChildViewById<SwitchCompat>(root, R.id.coachPushNotificationCompleteWorkout)
            ?: throw childLookupFailure(root, R.id.coachPushNotificationCompleteWorkout)
        val appCompatAutoCompleteTextView = ViewBindings.findChildViewById<SwitchCompat>(root, R.id.coachPushNotificationSendMessages)
            ?: throw childLookupFailure(root, R.id.coachPushNotificationSendMessages)
        val linearLayout = ViewBindings.findChildViewById<LinearLayout>(root, R.id.coachPushNotificationsContainer)
            ?: throw childLookupFailure(root, R.id.coachPushNotificationsContainer)
        val bindLoading = ViewBindings.findChildViewById<View>(root, R.id.loadingContainer)
            ?: throw childLookupFailure(root, R.id.loadingContainer)
        // The layout's top element must be a ConstraintLayout for this cast. The switches go in
        // third, second, first order: sendMessages, completeWorkout, commentWorkout, the switches the
        // state handler and the toggle listener read them as.
        return SwitchSettingsBinding(
            root as ConstraintLayout,
            appCompatAutoCompleteTextView,
            compatTextView,
            textView,
            linearLayout,
            CustomViewBinding.bindLoading(bindLoading),
        )
    }

    // Error raised when a required child view is missing from the inflated layout.
    private fun childLookupFailure(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }
}
