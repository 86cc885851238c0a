/*
 * Error view state that StopwatchViewModel.onError posts in place of Success.
 */
package app.ui.timer

class Failed(val throwable: Throwable) : TimerUiState()
