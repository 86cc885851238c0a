package app.clients.adapter

import app.helpers.AppHelpers

/**
 * Each instance handles a single item type, chosen by viewType (0, trainer clients, and 1, client
 * workouts, moved to ClientDiffCallback and WorkoutSectionDiffCallback; 2, edit exercise groups, and 3, library exercises,
 * moved to app.coach.editworkout.ExerciseGroupDiffCallback and app.addexercise.LibraryExerciseDiffCallback): anything else for Strings.
 * An item of another type makes the casts throw ClassCastException.
 */
class RowDiffCallback(private val viewType: Int) : AppHelpers() {
    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return when (viewType) {
            else -> oldItem as String == newItem as String
        }
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        when (viewType) {
            else -> return oldItem as String == newItem as String
        }
    }
}
