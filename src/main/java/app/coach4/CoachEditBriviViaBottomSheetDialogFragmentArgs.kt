/*
 * Rebuilds the navigation arguments for an edit sheet from a Bundle: a required workout item model
 * and a required integer edit position. fromBundle reads the model first and then the position,
 * and throws IllegalArgumentException when either key is absent or the model is null, so a caller
 * must put both keys before navigating.
 */
package app.coach4

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.activity.presentation.data.CoachWorkoutItemUiModel
import java.io.Serializable

public data class CoachEditBriviViaBottomSheetDialogFragmentArgs(
  public val coachWorkoutItemUiModel: CoachWorkoutItemUiModel,
  public val editPosition: Int
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CoachEditBriviViaBottomSheetDialogFragmentArgs {
      // The class loader is set before any read so that a Parcelable or Serializable value of an
      // app class can be unmarshalled from the bundle.
      bundle.setClassLoader(CoachEditBriviViaBottomSheetDialogFragmentArgs::class.java.getClassLoader())
      val __coachWorkoutItemUiModel : CoachWorkoutItemUiModel?
      if (bundle.containsKey("coachWorkoutItemUiModel")) {
        // The check is made on the declared class, not on the stored value, so a model class
        // implementing neither interface throws UnsupportedOperationException even when the key is
        // present.
        if (Parcelable::class.java.isAssignableFrom(CoachWorkoutItemUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(CoachWorkoutItemUiModel::class.java)) {
          __coachWorkoutItemUiModel = bundle.get("coachWorkoutItemUiModel") as CoachWorkoutItemUiModel?
          if (__coachWorkoutItemUiModel == null) {
            throw IllegalArgumentException("Argument \"coachWorkoutItemUiModel\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(CoachWorkoutItemUiModel::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"coachWorkoutItemUiModel\" is missing and does not have an android:defaultValue")
      }
      val _editPosition : Int
      if (bundle.containsKey("editPosition")) {
        // getInt has no null case and reads a missing key as 0, so the containsKey check above is
        // what makes this argument required.
        _editPosition = bundle.getInt("editPosition")
      } else {
        throw IllegalArgumentException("Required argument \"editPosition\" is missing and does not have an android:defaultValue")
      }
      return CoachEditBriviViaBottomSheetDialogFragmentArgs(__coachWorkoutItemUiModel,
          _editPosition)
    }
  }
}
