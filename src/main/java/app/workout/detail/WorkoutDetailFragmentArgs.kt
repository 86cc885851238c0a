/*
 * Navigation arguments for the workout detail screen, converted to and from a Bundle under the
 * keys workoutId and workoutUiModel. Reading requires workoutId, while an absent workoutUiModel
 * becomes null.
 */
package app.workout.detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.workouts.data.WorkoutUiModel
import java.io.Serializable

/** Arguments for WorkoutDetailFragment */
data class WorkoutDetailFragmentArgs(
  val workoutId: Long,
  val workoutUiModel: WorkoutUiModel?,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("workoutId", this.workoutId)
    // The put method is chosen by the model type's interface at runtime; if it is neither
    // Parcelable nor Serializable, the model is left out of the bundle.
    if (Parcelable::class.java.isAssignableFrom(WorkoutUiModel::class.java)) {
      result.putParcelable("workoutUiModel", this.workoutUiModel as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(WorkoutUiModel::class.java)) {
      result.putSerializable("workoutUiModel", this.workoutUiModel as Serializable?)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WorkoutDetailFragmentArgs {
      // The class loader is set so a Parcelable model can be rebuilt when read back.
      bundle.classLoader = WorkoutDetailFragmentArgs::class.java.classLoader
      val workoutId: Long
      if (bundle.containsKey("workoutId")) {
        workoutId = bundle.getLong("workoutId")
      } else {
        throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
      }
      var workoutUiModel: WorkoutUiModel?
      if (bundle.containsKey("workoutUiModel")) {
        // A present key with an unsupported model type throws here, unlike toBundle, which skips
        // the model.
        if (Parcelable::class.java.isAssignableFrom(WorkoutUiModel::class.java) || Serializable::class.java.isAssignableFrom(WorkoutUiModel::class.java)) {
          workoutUiModel = bundle.get("workoutUiModel") as WorkoutUiModel?
        } else {
          throw UnsupportedOperationException(WorkoutUiModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        workoutUiModel = null
      }
      return WorkoutDetailFragmentArgs(workoutId, workoutUiModel)
    }
  }
}
