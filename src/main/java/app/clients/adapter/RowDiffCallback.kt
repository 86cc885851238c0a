package app.clients.adapter

import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CompactExerciseGroup
import app.coach.model.EditExerciseGroup
import app.coach.model.LibraryExerciseUiModel
import app.helpers.AppHelpers

/**
 * Each instance handles a single item type, chosen by viewType (0, trainer clients, and 1, client
 * workouts, moved to ClientDiffCallback and WorkoutSectionDiffCallback): 2 for edit exercise groups, 3 for library exercises, anything else for Strings.
 * An item of another type makes the casts throw ClassCastException.
 */
class RowDiffCallback(private val viewType: Int) : AppHelpers() {
    override fun areItemsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        return when (viewType) {
            2 -> {
                val oldEditExerciseGroup = oldItem as EditExerciseGroup
                val newEditExerciseGroup = newItem as EditExerciseGroup

                // Old and new must be the same group subtype; a mixed pair or any other subtype
                // compares false.
                if (oldEditExerciseGroup is CoachEditExerciseWrapper && newEditExerciseGroup is CoachEditExerciseWrapper) {
                    val oldEditExercise = oldEditExerciseGroup.editExerciseUiModel
                    val newEditExercise = newEditExerciseGroup.editExerciseUiModel
                    // Matches exercise name, instructions and circuit flag.
                    return if (oldEditExercise.exerciseName != newEditExercise.exerciseName) false
                    else oldEditExercise.exerciseInstructions == newEditExercise.exerciseInstructions
                            && oldEditExercise.isCircuit == newEditExercise.isCircuit
                } else if (oldEditExerciseGroup is CircuitItem && newEditExerciseGroup is CircuitItem) {
                    val oldEditList = oldEditExerciseGroup.exercises
                    val newEditList = newEditExerciseGroup.exercises
                    // Exercises are compared pairwise by index, so a reordered list does not
                    // match. Two empty lists match.
                    if (oldEditList.size != newEditList.size) return false
                    for (i in oldEditList.indices) {
                        val oldEditExercise = oldEditList[i]
                        val newEditExercise = newEditList[i]
                        if (oldEditExercise.exerciseName != newEditExercise.exerciseName) return false
                        if (oldEditExercise.exerciseInstructions != newEditExercise.exerciseInstructions) return false
                        if (oldEditExercise.isCircuit != newEditExercise.isCircuit) return false
                    }
                    return true
                } else if (oldEditExerciseGroup is CompactExerciseGroup && newEditExerciseGroup is CompactExerciseGroup) {
                    val oldEditExercise = oldEditExerciseGroup.exercise
                    val newEditExercise = newEditExerciseGroup.exercise
                    // Compact groups ignore the circuit flag and compare only name and
                    // instructions.
                    return if (oldEditExercise.exerciseName != newEditExercise.exerciseName) false
                    else oldEditExercise.exerciseInstructions == newEditExercise.exerciseInstructions
                } else {
                    return false
                }
            }
            3 -> oldItem as LibraryExerciseUiModel == newItem as LibraryExerciseUiModel

            else -> oldItem as String == newItem as String
        }
    }

    override fun areContentsTheSame(
        oldItem: Any,
        newItem: Any
    ): Boolean {
        when (viewType) {
            2 -> {
                val oldEditExerciseGroup = oldItem as EditExerciseGroup
                val newEditExerciseGroup = newItem as EditExerciseGroup

                if (oldEditExerciseGroup is CoachEditExerciseWrapper && newEditExerciseGroup is CoachEditExerciseWrapper) {
                    val oldEditExercise = oldEditExerciseGroup.editExerciseUiModel
                    val newEditExercise = newEditExerciseGroup.editExerciseUiModel
                    // Only workoutItemId is compared for every group subtype below.
                    return if (oldEditExercise.workoutItemId != newEditExercise.workoutItemId) false else true
                } else if (oldEditExerciseGroup is CircuitItem && newEditExerciseGroup is CircuitItem) {
                    val oldEditList = oldEditExerciseGroup.exercises
                    val newEditList = newEditExerciseGroup.exercises
                    // As above, a size mismatch fails and the remaining items must match index by
                    // index.
                    if (oldEditList.size != newEditList.size) return false
                    for (i in oldEditList.indices) {
                        val oldEditExercise = oldEditList[i]
                        val newEditExercise = newEditList[i]
                        if (oldEditExercise.workoutItemId != newEditExercise.workoutItemId) return false
                    }
                    return true
                } else if (oldEditExerciseGroup is CompactExerciseGroup && newEditExerciseGroup is CompactExerciseGroup) {
                    return oldEditExerciseGroup.exercise.workoutItemId == newEditExerciseGroup.exercise.workoutItemId
                } else {
                    return false
                }
            }

            3 -> return (oldItem as LibraryExerciseUiModel).exerciseId == (newItem as LibraryExerciseUiModel).exerciseId

            else -> return oldItem as String == newItem as String
        }
    }
}
