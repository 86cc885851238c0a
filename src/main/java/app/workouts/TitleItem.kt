/*
 * An exercise history row that carries a single title string.
 */
package app.workouts

data class TitleItem(val title: String) : ExerciseHistoryRow() {
    override fun toString(): String = "Title(title=$title)"
}
