package app.ui.timer

import kotlinx.parcelize.Parcelize
import org.joda.time.Duration

@Parcelize
data class Completed(override val originalDurationMillis: Long) : TimerState() {
    override val duration: Duration = Duration.ZERO
}
