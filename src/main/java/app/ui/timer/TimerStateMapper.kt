package app.ui.timer

/** What the stopwatch view model is handed to map timer states with (the app's holder). */
interface TimerStateMapper
