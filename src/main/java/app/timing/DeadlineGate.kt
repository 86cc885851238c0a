/*
 * Passes time checks for one day after the gate is built, running the first callback on each
 * passing check and the optional second one on each failing check.
 */
package app.timing

import checks.TimeCheck
import org.joda.time.DateTime
import targets.TimeTarget

class DeadlineGate(
        private val onBeforeDeadline: (() -> Unit),
        private val onAfterDeadline: (() -> Unit)?
) : TimeCheck {
    // One day after the gate was created
    private val deadline = DateTime().plusDays(1)

    override fun check(target: TimeTarget): Boolean {
        val now = DateTime()
        return if (now < deadline) {
            onBeforeDeadline()
            true
        } else {
            onAfterDeadline?.invoke()
            false
        }
    }
}
