package app.timer.ui

import android.widget.TextView
import app.ui.timer.StartedStopwatch
import app.ui.timer.Success
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import views.formatDuration

/**
 * Shows the running stopwatch's time, then schedules the next frame while this stopwatch is still
 * the one shown.
 */
class StopwatchTextUpdate(
    val textView: TextView?,
    val stopwatch: StartedStopwatch,
    val fragment: StopwatchFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        textView?.text = formatDuration(stopwatch.elapsedSince(DateTime()), true)
        if (fragment.view != null && (fragment.viewModel.state.value as? Success)?.stopwatchState == stopwatch) {
            fragment.animateTimeText(stopwatch)
        }
    }
}
