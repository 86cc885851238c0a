/*
 * An exercise history row that carries a date as a plain string.
 */
package app.workouts

data class DateItem(val date: String) : ExerciseHistoryRow() {
    override fun toString(): String = "Date(date=$date)"
}
