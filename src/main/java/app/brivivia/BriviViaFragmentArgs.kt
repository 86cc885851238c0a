/*
 * Rebuilds a screen's four required navigation arguments from a Bundle and throws instead of using
 * defaults. fromBundle reads each key in turn and checks that it is present. For the two
 * reference-typed values it also checks that the value is non-null. Only then does it pass the
 * values to the data class constructor. The class loader is set on the bundle first so the
 * parcelled WorkoutUiModel can be read back.
 */
package app.brivivia

import android.os.Bundle
import android.os.Parcelable
import co.mellalin.workouts.data.WorkoutUiModel
import androidx.navigation.NavArgs
import java.io.Serializable

data class BriviViaFragmentArgs(
    val workoutId: Long,
    val workoutItemId: Long,
    val workoutUiModel: WorkoutUiModel,
    val workoutItemLabel: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BriviViaFragmentArgs {
            // This is set before any read, because reading a parcelled WorkoutUiModel needs a
            // loader that can find its class.
            bundle.classLoader = BriviViaFragmentArgs::class.java.classLoader
            val __workoutId : Long
            // getLong returns 0 for an absent key, so only the containsKey check tells a missing
            // id apart from a real id of 0.
            if (bundle.containsKey("workoutId")) {
                __workoutId = bundle.getLong("workoutId")
            } else {
                throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
            }
            val __workoutItemId : Long
            if (bundle.containsKey("workoutItemId")) {
                __workoutItemId = bundle.getLong("workoutItemId")
            } else {
                throw IllegalArgumentException("Required argument \"workoutItemId\" is missing and does not have an android:defaultValue")
            }
            val __workoutUiModel : WorkoutUiModel?
            if (bundle.containsKey("workoutUiModel")) {
                // Both checks look at the declared class, not the stored value, so they give the
                // same answer on every call. A value of another type stored under this key fails
                // the cast with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(WorkoutUiModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(WorkoutUiModel::class.java)) {
                    __workoutUiModel = bundle.get("workoutUiModel") as WorkoutUiModel?
                } else {
                    throw UnsupportedOperationException(WorkoutUiModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, only
                // with a different message.
                if (__workoutUiModel == null) {
                    throw IllegalArgumentException("Argument \"workoutUiModel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workoutUiModel\" is missing and does not have an android:defaultValue")
            }
            val __workoutItemLabel : String?
            if (bundle.containsKey("workoutItemLabel")) {
                __workoutItemLabel = bundle.getString("workoutItemLabel")
                if (__workoutItemLabel == null) {
                    throw IllegalArgumentException("Argument \"workoutItemLabel\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"workoutItemLabel\" is missing and does not have an android:defaultValue")
            }
            // This is reached only when all four keys pass their checks, so the constructor never
            // receives null.
            return BriviViaFragmentArgs(__workoutId, __workoutItemId, __workoutUiModel,
                    __workoutItemLabel)
        }
    }
}
