/*
 * Holds a workout name and two exercise counts as navigation arguments, and rebuilds them from a
 * Bundle by key.
 */
package cyvovan

import android.os.Bundle
import androidx.navigation.NavArgs

data class CyvoVanArgs(
  val workoutName: String,
  val exercisesCompleted: Int,
  val exercisesTotal: Int
) : NavArgs {

  /**
   * Prints the fragment's args name, not CyvoVanArgs.
   */
  override fun toString(): String {
    return "CyvoVanDialogFragmentArgs(workoutName=" + workoutName +
        ", exercisesCompleted=" + exercisesCompleted + ", exercisesTotal=" + exercisesTotal + ")"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CyvoVanArgs {
      // The class loader is set first so the bundle can unparcel its values with this module's
      // classes.
      bundle.classLoader = CyvoVanArgs::class.java.classLoader
      // Keys are checked in the order workoutName, exercisesCompleted, exercisesTotal. The first
      // missing one throws IllegalArgumentException, and so does a workoutName that is present but
      // null.
      if (bundle.containsKey("workoutName")) {
        val workoutName = bundle.getString("workoutName")
        if (workoutName == null) {
          throw IllegalArgumentException("Argument \"workoutName\" is marked as non-null but was passed a null value.")
        }
        // containsKey is needed because getInt returns 0 for a missing key, which would look the
        // same as a real zero count.
        val exercisesCompleted = if (bundle.containsKey("exercisesCompleted")) {
          bundle.getInt("exercisesCompleted")
        } else {
          throw IllegalArgumentException("Required argument \"exercisesCompleted\" is missing and does not have an android:defaultValue")
        }
        val exercisesTotal = if (bundle.containsKey("exercisesTotal")) {
          bundle.getInt("exercisesTotal")
        } else {
          throw IllegalArgumentException("Required argument \"exercisesTotal\" is missing and does not have an android:defaultValue")

        }
        return CyvoVanArgs(workoutName, exercisesCompleted, exercisesTotal)
      } else {
        throw IllegalArgumentException("Required argument \"workoutName\" is missing and does not have an android:defaultValue")
      }
    }
  }
}
