/*
 * Rebuilds the navigation arguments for the habit data input sheet from a Bundle. It requires a
 * non-null habitTaskData entry and throws when that entry is absent, null, or of a type that is
 * neither Parcelable nor Serializable.
 */
package app.ui.habittracker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.client.ui.habittracker.HabitTaskBottomSheetData
import java.io.Serializable

data class HabitDataInputBottomSheetFragmentArgs(
    val habitTaskData: HabitTaskBottomSheetData,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HabitDataInputBottomSheetFragmentArgs {
            val `__habitTaskData`: HabitTaskBottomSheetData?
            bundle.setClassLoader(HabitDataInputBottomSheetFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("habitTaskData")) {
                // The check is made on the class itself, so it gives the same answer on every
                // call; the stored value is read and cast only when it passes.
                if (Parcelable::class.java.isAssignableFrom(HabitTaskBottomSheetData::class.java) ||
                        Serializable::class.java.isAssignableFrom(HabitTaskBottomSheetData::class.java)) {
                    // A stored value of another type makes this cast throw ClassCastException
                    // rather than the IllegalArgumentException below.
                    `__habitTaskData` = bundle.get("habitTaskData") as HabitTaskBottomSheetData?
                    if (`__habitTaskData` == null) {
                        throw IllegalArgumentException("Argument \"habitTaskData\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(HabitTaskBottomSheetData::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"habitTaskData\" is missing and does not have an android:defaultValue")
            }
            return HabitDataInputBottomSheetFragmentArgs(`__habitTaskData`)
        }
    }
}
