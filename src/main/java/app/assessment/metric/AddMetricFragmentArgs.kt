/*
 * Carries a screen's navigation arguments: a required assessment id, a new-entry flag that
 * defaults to true and an optional assessment item. fromBundle rebuilds an instance from a Bundle
 * by reading each key by name, and uses the constructor's defaults when a key is absent.
 */
package app.assessment.metric

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.assessment.data.AssessmentItemDto
import java.io.Serializable

data class AddMetricFragmentArgs(
    val assessmentId: Long,
    val newEntry: Boolean = true,
    val assessmentItem: AssessmentItemDto? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddMetricFragmentArgs {
            // Set before any read so that a parcelled or serialized assessment item can be
            // resolved with this app's classes.
            bundle.classLoader = AddMetricFragmentArgs::class.java.classLoader
            val __assessmentId : Long
            if (bundle.containsKey("assessment_id")) {
                __assessmentId = bundle.getLong("assessment_id")
            } else {
                // Only the assessment id has no default, so a Bundle without it is rejected here.
                throw IllegalArgumentException("Required argument \"assessment_id\" is missing and does not have an android:defaultValue")
            }
            val __newEntry : Boolean
            if (bundle.containsKey("new_entry")) {
                __newEntry = bundle.getBoolean("new_entry")
            } else {
                __newEntry = true
            }
            val __assessmentItem : AssessmentItemDto?
            if (bundle.containsKey("assessment_item")) {
                if (Parcelable::class.java.isAssignableFrom(AssessmentItemDto::class.java) ||
                    Serializable::class.java.isAssignableFrom(AssessmentItemDto::class.java)) {
                    // A present key that holds null gives null, and a value of any other type
                    // makes the cast throw ClassCastException.
                    __assessmentItem = bundle.get("assessment_item") as AssessmentItemDto?
                } else {
                    throw UnsupportedOperationException(AssessmentItemDto::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __assessmentItem = null
            }
            return AddMetricFragmentArgs(__assessmentId, __newEntry, __assessmentItem)
        }
    }
}
