/*
 * Holds the two navigation arguments of the nutrition info screen and rebuilds them from a Bundle:
 * a threshold integer and an optional description string, each read only when its key is present.
 */
package app.nutrition

import android.os.Bundle
import androidx.navigation.NavArgs

data class NutritionInfoFragmentArgs(
    val threshold: Int,
    val description: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NutritionInfoFragmentArgs {
            bundle.classLoader = NutritionInfoFragmentArgs::class.java.classLoader
            val hasThreshold = bundle.containsKey("threshold")
            val threshold = bundle.run {
                if (hasThreshold) {
                    getInt("threshold")
                } else {
                    // A missing "threshold" key yields 0, so an absent value cannot be told apart
                    // from a real 0.
                    0
                }
            }
            val description = bundle.run {
                if (containsKey("description")) {
                    getString("description")
                } else {
                    null
                }
            }
            return NutritionInfoFragmentArgs(threshold, description)
        }
    }
}
