/*
 * A detail row holding a workout item's id, its name and an optional assessment id.
 */
package app.workout2

data class WorkoutItemActionButtons(
    val id: Long,
    val workoutItemName: String,
    val assessmentId: Long?,
) : WorkoutDetailRow()
