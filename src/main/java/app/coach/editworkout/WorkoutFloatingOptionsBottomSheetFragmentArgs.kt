/*
 * Holds the three navigation arguments of the floating options bottom sheet and rebuilds them from
 * a Bundle. fromBundle reads each key in turn. It throws IllegalArgumentException when a key is
 * absent or when a non-null object argument holds null. It throws UnsupportedOperationException
 * when an object type is neither Parcelable nor Serializable. No argument has a default, so every
 * caller must supply all three keys.
 */
package app.coach.editworkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow.ClientDetails
import co.mellalin.client.ui.coach.editworkout.WorkoutOptionsBottomSheetType
import java.io.Serializable

data class WorkoutFloatingOptionsBottomSheetFragmentArgs(
  val workoutOptionsBottomSheetType: WorkoutOptionsBottomSheetType,
  val workoutId: Long,
  val clientDetails: ClientDetails
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): WorkoutFloatingOptionsBottomSheetFragmentArgs {
      // Setting the class loader first lets the Bundle unmarshal this app's Parcelable or
      // Serializable classes when get is called.
      bundle.classLoader = WorkoutFloatingOptionsBottomSheetFragmentArgs::class.java.classLoader
      val __workoutOptionsBottomSheetType : WorkoutOptionsBottomSheetType?
      if (bundle.containsKey("workoutOptionsBottomSheetType")) {
        // Enums are Serializable, so an enum type passes this check.
        if (Parcelable::class.java.isAssignableFrom(WorkoutOptionsBottomSheetType::class.java) ||
            Serializable::class.java.isAssignableFrom(WorkoutOptionsBottomSheetType::class.java)) {
          __workoutOptionsBottomSheetType =
              bundle.get("workoutOptionsBottomSheetType") as WorkoutOptionsBottomSheetType?
        } else {
          throw UnsupportedOperationException(WorkoutOptionsBottomSheetType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__workoutOptionsBottomSheetType == null) {
          throw IllegalArgumentException("Argument \"workoutOptionsBottomSheetType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"workoutOptionsBottomSheetType\" is missing and does not have an android:defaultValue")
      }
      val __workoutId : Long
      if (bundle.containsKey("workoutId")) {
        // getLong is reached only after the key is known to be present, so the 0 it returns for a
        // missing key never stands in for a real id.
        __workoutId = bundle.getLong("workoutId")
      } else {
        throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
      }
      val __clientDetails : ClientDetails?
      if (bundle.containsKey("clientDetails")) {
        if (Parcelable::class.java.isAssignableFrom(ClientDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(ClientDetails::class.java)) {
          __clientDetails = bundle.get("clientDetails") as ClientDetails?
        } else {
          throw UnsupportedOperationException(ClientDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__clientDetails == null) {
          throw IllegalArgumentException("Argument \"clientDetails\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clientDetails\" is missing and does not have an android:defaultValue")
      }
      return WorkoutFloatingOptionsBottomSheetFragmentArgs(__workoutOptionsBottomSheetType,
          __workoutId, __clientDetails)
    }
  }
}
