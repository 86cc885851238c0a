/*
 * Picks one value from a workout by index. Index 0 gives the cool-down exercise ids, 1 and 2 give
 * values derived from the title, and any other index gives the warm-up ids. The result is typed
 * Any, so callers must cast it.
 */
package workout2

import co.mellalin.workouts.data.WorkoutDto

internal class WorkoutExerciseLambda(val workout: WorkoutDto, val index: Int): Function0<Any> {
    override fun invoke(): Any {
        return when(index) {
            0 -> {
                val selected = workout.cooldownSelectedExercises
                // Explicit ids take priority over selected exercises, and selected exercises with
                // a null id are dropped. For example, null ids with selected ids [5, null] give
                // [5].
                if (!workout.cooldownExerciseIds.isNullOrEmpty()) workout.cooldownExerciseIds
                else if (!selected.isNullOrEmpty()) selected.mapNotNull { it.id }
                else listOf<Long>()
            }
            // An empty or null title falls back to Habit here and to false on the next branch.
            1 -> if (!workout.title.isNullOrEmpty()) eq.m_2.W0(eq.m_2.z0(workout.title, "#habit")).toString() else "Habit"
            2 -> if (!workout.title.isNullOrEmpty()) eq.m_2.f0(workout.title, "#habit", false) else false
            else -> {
                val selected = workout.warmupSelectedExercises
                if (!workout.warmupExerciseIds.isNullOrEmpty()) workout.warmupExerciseIds
                else if (!selected.isNullOrEmpty()) selected.mapNotNull { it.id }
                else listOf<Long>()
            }
        }
    }
}
