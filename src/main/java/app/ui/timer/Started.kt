package app.ui.timer

import kotlinx.parcelize.Parcelize
import org.joda.time.Duration

@Parcelize
data class Started(val durationMillis: Long, override val originalDurationMillis: Long) :
    TimerState() {
    override val duration: Duration get() = Duration.millis(durationMillis)
}
