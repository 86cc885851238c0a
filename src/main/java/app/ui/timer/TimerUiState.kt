package app.ui.timer

/** What the timers screen shows: Success with both timers, or Failed. */
abstract class TimerUiState
