/*
 * Holds the three navigation arguments of the workout date bottom sheet and rebuilds them from a
 * Bundle, requiring every key to be present.
 */
package app.coach.editworkout

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditWorkoutDateBottomSheetFragmentArgs(
    val workoutId: Long,
    val workoutState: String,
    val isFromCoachSide: Boolean,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditWorkoutDateBottomSheetFragmentArgs {
            // The class loader is set first so the bundle unparcels its contents with this class's
            // loader before any value is read.
            bundle.classLoader = EditWorkoutDateBottomSheetFragmentArgs::class.java.classLoader
            val __workoutId: Long
            if (bundle.containsKey("workoutId")) {
                // containsKey is checked first because getLong returns 0 for a missing key, which
                // could not be told apart from a real 0 id.
                __workoutId = bundle.getLong("workoutId")
            } else {
                throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
            }
            val __workoutState: String?
            if (bundle.containsKey("workoutState")) {
                __workoutState = bundle.getString("workoutState")
                // The key can be present with a null value. A non-null String is required, so null
                // throws rather than being stored.
                if (__workoutState == null) {
                    throw IllegalArgumentException("Argument \"workoutState\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workoutState\" is missing and does not have an android:defaultValue")
            }
            val __isFromCoachSide: Boolean
            if (bundle.containsKey("isFromCoachSide")) {
                __isFromCoachSide = bundle.getBoolean("isFromCoachSide")
            } else {
                throw IllegalArgumentException("Required argument \"isFromCoachSide\" is missing and does not have an android:defaultValue")
            }
            return EditWorkoutDateBottomSheetFragmentArgs(workoutId = __workoutId, workoutState = __workoutState,
                    isFromCoachSide = __isFromCoachSide)
        }
    }
}
