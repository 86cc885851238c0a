package app.nutrition

import android.os.Bundle
import androidx.navigation.NavArgs
import app.data.ParcelListReader

/**
 * Navigation arguments for the nutrition info screen, rebuilt from a Bundle.
 */
data class NutritionInfoFragmentArgs(
    val threshold: Int,
    val description: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NutritionInfoFragmentArgs {
            val hasThreshold =
                ParcelListReader.hasArgument(
                    bundle,
                    "bundle",
                    NutritionInfoFragmentArgs::class.java,
                    "threshold"
                )
            // A missing threshold falls back to 0 rather than failing.
            val threshold = bundle.run {
                if (hasThreshold) {
                    getInt("threshold")
                } else {
                    0
                }
            }
            val description = bundle.run {
                if (containsKey("description")) {
                    getString("description")
                } else {
                    "null"
                }
            }
            return NutritionInfoFragmentArgs(threshold, description)
        }
    }
}
