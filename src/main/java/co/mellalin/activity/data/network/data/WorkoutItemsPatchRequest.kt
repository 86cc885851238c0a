package co.mellalin.activity.data.network.data

import co.mellalin.workouts.data.SelectedExerciseDto
import em.j_2
import em.n_2

/**
 * The warmup and cooldown lists default to empty when not given. Their nullable types still allow
 * null.
 */
@n_2(generateAdapter = true)
data class WorkoutItemsPatchRequest<T>(
    @j_2(name = "workout_items")
    val workoutItems: T,

    @j_2(name = "cooldown_selected_exercises")
    val cooldownSelectedExercises: List<SelectedExerciseDto>? = emptyList(),

    @j_2(name = "warmup_selected_exercises")
    val warmupSelectedExercises: List<SelectedExerciseDto>? = emptyList(),
)
