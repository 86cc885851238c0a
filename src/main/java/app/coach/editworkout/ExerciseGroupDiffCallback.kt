/*
 * Tells DiffUtil which rows of the coach's exercise list match and which need rebinding.
 * areItemsTheSame matches two rows of the same subtype by their exercises' names and instructions,
 * plus the circuit flag for single exercises and supersets. areContentsTheSame then compares only
 * workout item ids. DiffUtil asks about contents only for pairs already judged the same item, so a
 * renamed exercise appears as a removed row and an inserted row, while a changed id under the same
 * text is rebound in place.
 */
package app.coach.editworkout

import androidx.recyclerview.widget.DiffUtil
import app.coach.model.CircuitItem
import app.coach.model.CoachEditExerciseWrapper
import app.coach.model.CompactExerciseGroup
import app.coach.model.EditExerciseGroup

/**
 * The exercise list's rows (RowDiffCallback's kind 2, moved here): same subtype and the same names,
 * instructions and circuit flags make the same item; the same workout item ids the same contents.
 */
class ExerciseGroupDiffCallback : DiffUtil.ItemCallback<EditExerciseGroup>() {
    override fun areItemsTheSame(oldItem: EditExerciseGroup, newItem: EditExerciseGroup): Boolean {
        val oldEditExerciseGroup = oldItem
        val newEditExerciseGroup = newItem

        // A single exercise or circuit is checked on its name first, so a differing name returns
        // false at once; otherwise its instructions and circuit flag must both match.
        if (oldEditExerciseGroup is CoachEditExerciseWrapper && newEditExerciseGroup is CoachEditExerciseWrapper) {
            val oldEditExercise = oldEditExerciseGroup.editExerciseUiModel
            val newEditExercise = newEditExerciseGroup.editExerciseUiModel
            return if (oldEditExercise.exerciseName != newEditExercise.exerciseName) false
            else oldEditExercise.exerciseInstructions == newEditExercise.exerciseInstructions
                    && oldEditExercise.isCircuit == newEditExercise.isCircuit
        } else if (oldEditExerciseGroup is CircuitItem && newEditExerciseGroup is CircuitItem) {
            val oldEditList = oldEditExerciseGroup.exercises
            val newEditList = newEditExerciseGroup.exercises
            // Supersets of different sizes never match, for example three linked exercises against
            // two. Otherwise each pair is compared by index, so the same exercises in another
            // order count as different items.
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
            // A habit's task has no circuit flag to compare, so only its name and instructions
            // count.
            val oldEditExercise = oldEditExerciseGroup.editExerciseUiModel
            val newEditExercise = newEditExerciseGroup.editExerciseUiModel
            return if (oldEditExercise.exerciseName != newEditExercise.exerciseName) false
            else oldEditExercise.exerciseInstructions == newEditExercise.exerciseInstructions
        } else {
            // Rows of two different subtypes are never the same item, and neither is any subtype
            // the branches above do not handle.
            return false
        }
    }

    override fun areContentsTheSame(oldItem: EditExerciseGroup, newItem: EditExerciseGroup): Boolean {
        val oldEditExerciseGroup = oldItem
        val newEditExerciseGroup = newItem

        if (oldEditExerciseGroup is CoachEditExerciseWrapper && newEditExerciseGroup is CoachEditExerciseWrapper) {
            val oldEditExercise = oldEditExerciseGroup.editExerciseUiModel
            val newEditExercise = newEditExerciseGroup.editExerciseUiModel
            // Two null ids compare equal, so two exercises that have no workout item id yet count
            // as having the same contents.
            return if (oldEditExercise.workoutItemId != newEditExercise.workoutItemId) false else true
        } else if (oldEditExerciseGroup is CircuitItem && newEditExerciseGroup is CircuitItem) {
            val oldEditList = oldEditExerciseGroup.exercises
            val newEditList = newEditExerciseGroup.exercises
            if (oldEditList.size != newEditList.size) return false
            for (i in oldEditList.indices) {
                val oldEditExercise = oldEditList[i]
                val newEditExercise = newEditList[i]
                // Superset contents match only when every index holds the same workout item id on
                // both sides.
                if (oldEditExercise.workoutItemId != newEditExercise.workoutItemId) return false
            }
            return true
        } else if (oldEditExerciseGroup is CompactExerciseGroup && newEditExerciseGroup is CompactExerciseGroup) {
            return oldEditExerciseGroup.editExerciseUiModel.workoutItemId == newEditExerciseGroup.editExerciseUiModel.workoutItemId
        } else {
            // As in areItemsTheSame, rows of mismatched subtypes never share contents.
            return false
        }
    }
}
