/*
 * Carries the navigation arguments for editing a warm-up or cool-down: the workout id, the item
 * itself, its linked videos and the client's details. fromBundle rebuilds the arguments from a
 * Bundle, and all four keys are required with no defaults. A missing key or a null object value
 * throws IllegalArgumentException. A declared type that is neither Parcelable nor Serializable
 * throws UnsupportedOperationException. Checks run in declaration order, so only the first failing
 * argument is reported.
 */
package app.coach.editworkout

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.activity.presentation.data.ListOfLinkedVideoUiModel
import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.client.ui.coach.clients.adapter.rows.ClientRow
import java.io.Serializable

public data class EditWarmUpOrCoolDownArgs(
  public val workoutId: Long,
  public val warmUpOrCoolDown: WarmUpOrCoolDown,
  public val listOfLinkedVideos: ListOfLinkedVideoUiModel,
  public val clientDetails: ClientRow.ClientDetails,
): NavArgs {
  override fun toString(): String =
      "CoachEditWarmUpOrCoolDownFragmentArgs(workoutId=$workoutId, warmUpOrCoolDown=$warmUpOrCoolDown" +
      ", listOfLinkedVideos=$listOfLinkedVideos, clientDetails=$clientDetails)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditWarmUpOrCoolDownArgs {
      // The class loader is set before any read so that Parcelable or Serializable values of app
      // classes can be rebuilt from the bundle.
      bundle.classLoader = EditWarmUpOrCoolDownArgs::class.java.classLoader
      val __workoutId : Long
      // getLong would return 0 for an absent key, so containsKey is what makes workoutId required.
      if (bundle.containsKey("workoutId")) {
        __workoutId = bundle.getLong("workoutId")
      } else {
        throw IllegalArgumentException(
            "Required argument \"workoutId\" is missing and does not have an android:defaultValue")
      }
      val __warmUpOrCoolDown : WarmUpOrCoolDown?
      if (bundle.containsKey("warmUpOrCoolDown")) {
        // This tests the declared class, not the stored value, so a given class gives the same
        // answer on every call.
        if (Parcelable::class.java.isAssignableFrom(WarmUpOrCoolDown::class.java) ||
            Serializable::class.java.isAssignableFrom(WarmUpOrCoolDown::class.java)) {
          // The value is read untyped and cast. A stored value of another type throws
          // ClassCastException here, while null passes the cast and is caught just below.
          __warmUpOrCoolDown = bundle.get("warmUpOrCoolDown") as WarmUpOrCoolDown?
        } else {
          throw UnsupportedOperationException(WarmUpOrCoolDown::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This separates a key that is present but null from a key that is absent; each gets its
        // own message.
        if (__warmUpOrCoolDown == null) {
          throw IllegalArgumentException("Argument \"warmUpOrCoolDown\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"warmUpOrCoolDown\" is missing and does not have an android:defaultValue")
      }
      // Same pattern as warmUpOrCoolDown: the key must exist, the type must be parcelable or
      // serializable, and the value must be non-null.
      val __listOfLinkedVideos : ListOfLinkedVideoUiModel?
      if (bundle.containsKey("listOfLinkedVideos")) {
        if (Parcelable::class.java.isAssignableFrom(ListOfLinkedVideoUiModel::class.java) ||
            Serializable::class.java.isAssignableFrom(ListOfLinkedVideoUiModel::class.java)) {
          __listOfLinkedVideos = bundle.get("listOfLinkedVideos") as ListOfLinkedVideoUiModel?
        } else {
          throw UnsupportedOperationException(ListOfLinkedVideoUiModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__listOfLinkedVideos == null) {
          throw IllegalArgumentException("Argument \"listOfLinkedVideos\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"listOfLinkedVideos\" is missing and does not have an android:defaultValue")
      }
      // The same three checks apply to clientDetails, which is the last argument checked.
      val __clientDetails : ClientRow.ClientDetails?
      if (bundle.containsKey("clientDetails")) {
        if (Parcelable::class.java.isAssignableFrom(ClientRow.ClientDetails::class.java) ||
            Serializable::class.java.isAssignableFrom(ClientRow.ClientDetails::class.java)) {
          __clientDetails = bundle.get("clientDetails") as ClientRow.ClientDetails?
        } else {
          throw UnsupportedOperationException(ClientRow.ClientDetails::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__clientDetails == null) {
          throw IllegalArgumentException("Argument \"clientDetails\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException(
            "Required argument \"clientDetails\" is missing and does not have an android:defaultValue")
      }
      // Reached only after all four values passed their checks, so every field is non-null.
      return EditWarmUpOrCoolDownArgs(__workoutId, __warmUpOrCoolDown, __listOfLinkedVideos,
          __clientDetails)
    }
  }
}
