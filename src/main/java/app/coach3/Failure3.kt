/*
 * Wraps a throwable as a CoachNotificationsState failure whose fatal flag is always true.
 */
package app.coach3

import app.coach.CoachNotificationsState

data class Failure3(val throwable: Throwable) : CoachNotificationsState() {
    // Always reported as fatal
    val fatal: Boolean = true

    /**
     * Equality still compares only throwable.
     */
    override fun hashCode(): Int = throwable.hashCode() * 31 + fatal.hashCode()

    override fun toString(): String = "Failure(throwable=$throwable, fatal=$fatal)"
}
