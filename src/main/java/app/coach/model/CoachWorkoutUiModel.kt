/*
 * Gathers what a coach sees of one workout: identity, comments, items, warmup, cooldown,
 * exercises, and habit or rest-day details.
 */
package app.coach.model

import app.workout.WorkoutExercise
import co.mellalin.activity.presentation.data.CoolDownUiModel
import co.mellalin.activity.presentation.data.WarmupUiModel
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.WorkoutItemData

/**
 * title, timeAssigned, habitTitle, restDayInstructions and due are var, and editExerciseGroups is
 * a MutableList, so these can change after construction; the other properties cannot be
 * reassigned.
 */
data class CoachWorkoutUiModel(
    val id: Long,
    val state: String,
    var title: String,
    val comments: List<CommentDto>,
    val workoutItemList: List<WorkoutItemData>,
    val clientName: String,
    val clientImageUrl: String,
    var timeAssigned: String,
    val warmup: WarmupUiModel,
    val cooldown: CoolDownUiModel,
    val workoutExercisesList: List<WorkoutExercise>,
    val editExerciseGroups: MutableList<EditExerciseGroup>,
    val isHabit: Boolean,
    var habitTitle: String,
    val isRestDay: Boolean,
    var restDayInstructions: String,
    var due: String?
)
