/*
 * View state that pairs the stopwatch snapshot with the countdown state. Equality and hashing
 * cover both parts, so Success values built from equal parts compare equal.
 */
package app.ui.timer

class Success(val stopwatchState: TimerSnapshot, val countdownTimerState: TimerState) :
    TimerUiState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false
        if (stopwatchState != other.stopwatchState) return false
        if (countdownTimerState != other.countdownTimerState) return false
        return true
    }

    /**
     * Combines the two part hashes as 31 times the stopwatch hash plus the countdown hash, in line
     * with equals.
     */
    override fun hashCode(): Int {
        var result = stopwatchState.hashCode()
        result = 31 * result + countdownTimerState.hashCode()
        return result
    }

    override fun toString(): String {
        return "Success(stopwatchState=$stopwatchState, countdownTimerState=$countdownTimerState)"
    }
}
