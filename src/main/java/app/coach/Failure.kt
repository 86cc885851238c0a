/*
 * Carries a throwable as a CoachNotificationsState so failures share the same state stream.
 */
package app.coach

data class Failure(val throwable: Throwable): CoachNotificationsState()
