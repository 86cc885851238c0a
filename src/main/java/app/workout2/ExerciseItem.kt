/*
 * A detail-list row pairing a workout item and optional title with the workout model.
 */
package app.workout2

import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel

class ExerciseItem(
    val id: Long,
    val title: String?,
    val item: WorkoutItemDto?,
    val workoutUiModel: WorkoutUiModel
) : WorkoutDetailRow()
