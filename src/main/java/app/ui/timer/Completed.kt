/*
 * Countdown that has finished: the remaining time is always zero, but the base still returns the
 * original length.
 */
package app.ui.timer

import kotlinx.parcelize.Parcelize
import org.joda.time.Duration

@Parcelize
data class Completed(val originalDurationMillis: Long) : TimerState() {
    override fun getDuration(): Duration = Duration.ZERO

    override fun getBaseMillis(): Long = originalDurationMillis
}
