package support

import app.ui.timer.TimerState

/**
 * Two timer states are equivalent when they are of the same kind and show the same whole second,
 * so the notification is reposted once a second and on each change of kind or base.
 */
object TimerStateEquivalence : (TimerState, TimerState) -> Boolean {
    override fun invoke(old: TimerState, new: TimerState): Boolean =
        old.javaClass == new.javaClass &&
            old.baseMillis == new.baseMillis &&
            old.duration.standardSeconds == new.duration.standardSeconds
}
