/*
 * Carries the workout comments sheet's two ids through a navigation Bundle: toBundle writes both
 * as longs under their own names, and fromBundle reads them back, so the keys in the two methods
 * must match.
 */
package workoutcomments

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the workout comments sheet: the workout and the workout item commented on. */
data class WorkoutCommentsArgs(
        val workoutId: Long,
        val workoutItemId: Long
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putLong("workoutId", workoutId)
        putLong("workoutItemId", workoutItemId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorkoutCommentsArgs {
            bundle.classLoader = WorkoutCommentsArgs::class.java.classLoader
            // Both keys are required. A Bundle that lacks either one throws
            // IllegalArgumentException rather than falling back to getLong's default of 0.
            if (!bundle.containsKey("workoutId")) {
                throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("workoutItemId")) {
                throw IllegalArgumentException("Required argument \"workoutItemId\" is missing and does not have an android:defaultValue")
            }
            return WorkoutCommentsArgs(bundle.getLong("workoutId"), bundle.getLong("workoutItemId"))
        }
    }
}
