/*
 * Turns a badge click into a background update: the three untyped arguments are cast to a
 * position, a notification id and a read flag, and the fragment's view model marks that
 * notification on its IO dispatcher.
 */
package app.coach4

import androidx.lifecycle.viewModelScope
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class BadgeClickCallback(
    receiver: Any?,
) : FunctionReferenceImpl(
    3,
    receiver,
    CoachActivityFragment::class.java,
    "onBadgeClick",
    "onBadgeClick(IIZ)V",
    0,
), Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p0: Any?, p1: Any?, p2: Any?): Any? {
        val position = (p0 as Number).toInt()
        val notificationId = (p1 as Number).toInt()
        val isRead = p2 as Boolean
        val fragment = receiver as CoachActivityFragment
        val viewModel = fragment.viewModel
        // Launched in viewModelScope, so the work is tied to the view model's lifetime rather than
        // the fragment's.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            viewModel.markNotificationRead(notificationId, isRead, position)
        }
        return Unit
    }
}
