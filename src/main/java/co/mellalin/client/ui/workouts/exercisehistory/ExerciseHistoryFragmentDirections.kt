/*
 * Builds the navigation action from the exercise history to a workout's detail, carrying the
 * workout id as a long argument.
 */
package co.mellalin.client.ui.workouts.exercisehistory

import android.os.Bundle
import androidx.navigation.NavDirections
import co.mellalin.client.R

/** Where the exercise history leads: a tapped row opens that workout's detail. */
class ExerciseHistoryFragmentDirections private constructor() {

    private data class ActionHistory(val workoutId: Long) : NavDirections {
        override val actionId: Int = R.id.action_exerciseHistoryFragment_to_workoutDetail

        /**
         * A new Bundle is built on each read, holding the id under the "workoutId" key.
         */
        override val arguments: Bundle
            get() = Bundle().apply { putLong("workoutId", workoutId) }
    }

    companion object {
        @JvmStatic
        fun actionHistory(workoutId: Long): NavDirections = ActionHistory(workoutId)
    }
}
