/*
 * Error state for the clients screen; fatal is true unless set otherwise.
 */
package app.workouts2

data class Failure(val throwable: Throwable, val fatal: Boolean = true) : ClientsUiState()
