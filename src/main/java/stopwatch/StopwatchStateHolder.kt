package stopwatch

import app.ui.timer.StoppedStopwatch
import app.ui.timer.TimerSnapshot
import org.joda.time.DateTime

/** The stopwatch's current snapshot, and the clock it reads when started or stopped. */
class StopwatchStateHolder(val clock: () -> DateTime, var value: TimerSnapshot = StoppedStopwatch(0L))
