/*
 * Holds the navigation arguments for the coach workout detail screen and rebuilds them from a
 * Bundle. fromBundle reads the keys in a fixed order and throws IllegalArgumentException at the
 * first required key that is missing. workoutId, clientId, eventType and notificationId are all
 * required, and eventType must also be non-null. Only associatedNotificationByWorkout is optional;
 * it becomes null when its key is absent.
 */
package app.coach4

import android.os.Bundle
import androidx.navigation.NavArgs

data class CoachWorkoutDetailFragmentArgs(
  val workoutId: Long,

  val clientId: Long,

  val eventType: String,

  val notificationId: Long,

  val associatedNotificationByWorkout: LongArray?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CoachWorkoutDetailFragmentArgs {
      // Assigned before any read so that values unparcelled from the bundle resolve through this
      // class's loader.
      bundle.classLoader = CoachWorkoutDetailFragmentArgs::class.java.classLoader
      val __workoutId : Long
      if (bundle.containsKey("workoutId")) {
        // containsKey only proves that the key exists; Bundle.getLong returns 0 if the stored
        // value is not a Long.
        __workoutId = bundle.getLong("workoutId")
      } else {
        throw IllegalArgumentException("Required argument \"workoutId\" is missing and does not have an android:defaultValue")
      }
      val __clientId : Long
      if (bundle.containsKey("clientId")) {
        __clientId = bundle.getLong("clientId")
      } else {
        throw IllegalArgumentException("Required argument \"clientId\" is missing and does not have an android:defaultValue")
      }
      val __eventType : String?
      if (bundle.containsKey("eventType")) {
        __eventType = bundle.getString("eventType")
        // A key that is present but holds null is rejected with its own message, separate from the
        // missing-key case.
        if (__eventType == null) {
          throw IllegalArgumentException("Argument \"eventType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"eventType\" is missing and does not have an android:defaultValue")
      }
      val __notificationId : Long
      if (bundle.containsKey("notificationId")) {
        __notificationId = bundle.getLong("notificationId")
      } else {
        throw IllegalArgumentException("Required argument \"notificationId\" is missing and does not have an android:defaultValue")
      }
      val __associatedNotificationByWorkout : LongArray?
      if (bundle.containsKey("associatedNotificationByWorkout")) {
        // A present key that maps to null is kept as null, the same result as an absent key.
        __associatedNotificationByWorkout = bundle.getLongArray("associatedNotificationByWorkout")
      } else {
        __associatedNotificationByWorkout = null
      }
      return CoachWorkoutDetailFragmentArgs(__workoutId, __clientId, __eventType,
          __notificationId, __associatedNotificationByWorkout)
    }
  }
}
