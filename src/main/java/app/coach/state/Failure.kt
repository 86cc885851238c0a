/*
 * Wraps the throwable behind a failed load, upload or error.
 */
package app.coach.state

data class Failure(val throwable: Throwable): CoachProfileState()
