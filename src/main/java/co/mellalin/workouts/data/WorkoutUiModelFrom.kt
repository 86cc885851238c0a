package co.mellalin.workouts.data

/** One workout of a list response with the items, comments and exercises it names. */
fun WorkoutUiModel.Companion.from(dto: WorkoutDto, response: WorkoutsResponse): WorkoutUiModel {
    val items = response.workoutItems.filter { it.id in dto.workoutItemIds }
    val exerciseIds = items.mapNotNull { it.exerciseId }
    return WorkoutUiModel(
        dto,
        items,
        response.comments.filter { it.id in dto.commentIds },
        response.exercises.filter { it.id in exerciseIds },
        response.exercises.filter { it.id in dto.warmupV2ExerciseIds.orEmpty() },
        response.exercises.filter { it.id in dto.cooldownV2ExerciseIds.orEmpty() },
    )
}

/** The item of this workout with the given id, or null. */
fun WorkoutUiModel.findWorkoutItem(id: Long): WorkoutItemDto? = workoutItems.firstOrNull { it.id == id }
