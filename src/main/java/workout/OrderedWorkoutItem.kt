/*
 * Holds one workout item with its display label, its 1-based number within its group and the group
 * size. Ordering compares labels only, while equals and hashCode use all four fields, so two items
 * can compare as 0 yet be unequal.
 */
package workout

import co.mellalin.workouts.data.WorkoutItemDto

class OrderedWorkoutItem constructor(
    val label: String,
    val workoutItemJSON: WorkoutItemDto,
    val number: Int,
    val total: Int
): Comparable<OrderedWorkoutItem> {
    override fun compareTo(other: OrderedWorkoutItem): Int {
        // Plain lexicographic string order, so label A10 sorts before A2.
        return label.compareTo(other.label)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is OrderedWorkoutItem) return false

        if (label != other.label) return false
        if (workoutItemJSON != other.workoutItemJSON) return false
        if (number != other.number) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + workoutItemJSON.hashCode()
        result = 31 * result + number
        result = 31 * result + total
        return result
    }

    override fun toString(): String {
        return "OrderedWorkoutItem(label=$label, workoutItemJSON=$workoutItemJSON, number=$number, total=$total)"
    }


}
