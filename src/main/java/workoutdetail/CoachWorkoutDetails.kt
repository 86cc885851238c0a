package workoutdetail

import app.workout.WorkoutItem2
import co.mellalin.workouts.data.CommentDto

/**
 * A client's workout as the coach reviews it: the client, when it was assigned, what kind of day it is,
 * its status, its comments and its rows (warm-up, each exercise under its letter, cool-down).
 */
data class CoachWorkoutDetails(
    val clientName: String,
    val clientImageUrl: String,
    val assignedDate: String,
    val isHabit: Boolean,
    val isRestDay: Boolean,
    val title: String,
    val habitName: String,
    val status: String,
    val comments: List<CommentDto>,
    val restDayNotes: String,
    val items: List<WorkoutItem2>,
)
