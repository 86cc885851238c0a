/*
 * Carries the title and instruction text for the instructions bottom sheet and rebuilds them from
 * a Bundle. Both keys are required and must hold non-null strings. title is checked first, so a
 * bundle missing both keys reports title.
 */
package app.coach4

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Args Class for Instructions Dialog Fragment.
 */
data class CoachWorkoutInstructionsBottomSheetDialogFragmentArgs(
  val title: String,
  val instructions: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle):
        CoachWorkoutInstructionsBottomSheetDialogFragmentArgs {
      bundle.classLoader =
          CoachWorkoutInstructionsBottomSheetDialogFragmentArgs::class.java.classLoader
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // This case differs from the missing-key case below: the key is present but holds null.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __instructions : String?
      if (bundle.containsKey("instructions")) {
        __instructions = bundle.getString("instructions")
        if (__instructions == null) {
          throw IllegalArgumentException("Argument \"instructions\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"instructions\" is missing and does not have an android:defaultValue")
      }
      return CoachWorkoutInstructionsBottomSheetDialogFragmentArgs(__title, __instructions)
    }
  }
}
