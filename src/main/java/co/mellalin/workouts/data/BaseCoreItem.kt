package co.mellalin.workouts.data

/**
 * An entry of a workout session: a warm-up or cool-down exercise, or one of the workout's items.
 */
interface BaseCoreItem

/**
 * The warm-up or cool-down exercises picked for a workout, as session items; null gives none.
 */
fun predefinedWorkoutItemsToSessionItemsAdapter(exercises: List<SelectedExerciseDto>?): List<BaseCoreItem> =
    exercises.orEmpty()
