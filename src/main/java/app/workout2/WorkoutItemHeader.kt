/*
 * Describes one header row of the workout detail list, with the item's id, status, label and
 * several boolean flags. Equality, hashing and the text form are written out by hand over the same
 * seven properties, so two headers built from the same values behave as one.
 */
package app.workout2

import workout.WorkoutStatus

class WorkoutItemHeader(
    val id: Long,
    val status: WorkoutStatus,
    val label: String,
    val isSuperset: Boolean,
    val isCircuit: Boolean,
    val isLinked: Boolean,
    val isStatusChanging: Boolean
) : WorkoutDetailRow() {

    /**
     * Two headers are equal only when every one of the seven properties matches, so a change to
     * isStatusChanging alone makes them differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutItemHeader) return false
        if (this.id != other.id) return false
        if (this.status != other.status) return false
        if (this.label != other.label) return false
        if (this.isSuperset != other.isSuperset) return false
        if (this.isCircuit != other.isCircuit) return false
        if (this.isLinked != other.isLinked) return false
        return this.isStatusChanging == other.isStatusChanging
    }

    /**
     * Folds the same seven properties as equals, multiplying by 31 at each step, so equal headers
     * always hash alike; a property added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + isSuperset.hashCode()
        result = 31 * result + isCircuit.hashCode()
        result = 31 * result + isLinked.hashCode()
        result = 31 * result + isStatusChanging.hashCode()
        return result
    }

    override fun toString(): String =
        "WorkoutItemHeader(id=$id, status=$status, label=$label, isSuperset=$isSuperset, " +
                "isCircuit=$isCircuit, isLinked=$isLinked, isStatusChanging=$isStatusChanging)"
}
