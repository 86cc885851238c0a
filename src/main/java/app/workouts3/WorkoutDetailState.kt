/*
 * Workout-detail state that holds an item, its workout, its uploads and two outcome flags.
 */
package app.workouts3

import co.mellalin.upload.Upload
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel

/**
 * In this code, only saveWorkoutItem sets itemSaved to true.
 */
class WorkoutDetailState(
    val workoutItemJSON: WorkoutItemDto,
    val workoutUiModel: WorkoutUiModel,
    val uploads: List<Upload>,
    val itemSaved: Boolean,
    val workoutCompleted: Boolean,
) : WorkoutDetailUiState()
