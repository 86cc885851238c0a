/*
 * Reacts to a push event by reloading the fragment's notifications for its selected tab, passing
 * false as the second argument.
 */
package app.coach4

import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import app.coach.PushEvent
import kotlin.jvm.internal.Lambda

/**
 * Reloads the notifications of the currently selected tab.
 */
class CoachFragmentRetryCallback(
    @JvmField val fragment: CoachActivityFragment,
    @JvmField val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Both kinds behave the same; the cast only checks that the value is a PushEvent, which is
     * otherwise unused.
     */
    override operator fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            p0 as PushEvent
            fragment.loadNotifications(fragment.selectedTab, false)
            Unit
        }
        else -> {
            p0 as PushEvent
            fragment.loadNotifications(fragment.selectedTab, false)
            Unit
        }
    }
}
