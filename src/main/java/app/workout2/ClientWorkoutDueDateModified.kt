/*
 * An event carrying a due-date string that compares, hashes and prints by that string alone;
 * updateItemStatus posts it.
 */
package app.workout2

class ClientWorkoutDueDateModified(val due: String) : WorkoutDetailEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientWorkoutDueDateModified) return false
        return this.due == other.due
    }

    override fun hashCode(): Int {
        return due.hashCode()
    }

    override fun toString(): String = "ClientWorkoutDueDateModified(due=$due)"
}
