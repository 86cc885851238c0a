/*
 * An exercise history row with a result id, optional result text, an untyped source list, and its
 * workout item DTO.
 */
package app.workouts

import co.mellalin.workouts.data.WorkoutItemDto

data class ResultsItem(
    val resultsId: Long,
    val resultText: String?,
    val resultSources: List<Any>,
    val workoutItem: WorkoutItemDto
) : ExerciseHistoryRow() {
    override fun toString(): String =
        "Results(id=$resultsId, resultText=$resultText, resultSources=$resultSources, workoutItem=$workoutItem)"
}
