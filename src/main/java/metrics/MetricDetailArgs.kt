/*
 * Rebuilds the metric detail screen's argument from a navigation Bundle, with no default value for
 * the assessment id.
 */
package metrics

import android.os.Bundle
import androidx.navigation.NavArgs

/** The metric detail screen's argument: the metric (assessment) to show. */
data class MetricDetailArgs(val assessmentId: Long) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MetricDetailArgs {
            // Without this check, getLong would return 0 for a missing key and give an assessment
            // id of 0.
            if (!bundle.containsKey("assessment_id")) {
                throw IllegalArgumentException("Required argument \"assessment_id\" is missing and does not have an android:defaultValue")
            }
            return MetricDetailArgs(bundle.getLong("assessment_id"))
        }
    }
}
