/*
 * Carries the optional workout id through a navigation Bundle under the key "workoutId".
 */
package workouttimers

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of WorkoutTimersFragment: the workout the timers were opened from, -1 for none. */
data class WorkoutTimersFragmentArgs(
        val workoutId: Long = -1L
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putLong("workoutId", workoutId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WorkoutTimersFragmentArgs {
            bundle.classLoader = WorkoutTimersFragmentArgs::class.java.classLoader
            // A missing key gives -1, the same as the constructor default, so such a Bundle reads
            // as no workout.
            return WorkoutTimersFragmentArgs(
                    if (bundle.containsKey("workoutId")) bundle.getLong("workoutId") else -1L)
        }
    }
}
