/*
 * Rebuilds the overview screen's one required argument, a NutritionPlanOverview, from a navigation
 * Bundle, failing instead of falling back to a default.
 */
package app.nutrition

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import co.mellalin.nutrition.data.NutritionPlanOverview
import java.io.Serializable

data class NutritionOverviewFragmentArgs(
    val nutritionPlan: NutritionPlanOverview
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NutritionOverviewFragmentArgs {
            bundle.classLoader = NutritionOverviewFragmentArgs::class.java.classLoader
            // A missing key and a stored null both end in IllegalArgumentException, because the
            // plan is non-null and has no default.
            if (bundle.containsKey("nutritionPlan")
            ) {
                // The plan type must be Parcelable or Serializable; otherwise
                // UnsupportedOperationException is thrown before the Bundle is read.
                if (!Parcelable::class.java.isAssignableFrom(NutritionPlanOverview::class.java) &&
                    !Serializable::class.java.isAssignableFrom(NutritionPlanOverview::class.java)
                ) {
                    throw UnsupportedOperationException(
                        "${NutritionPlanOverview::class.java.name} must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // Bundle.get returns the stored object untyped; casting to a nullable type lets a
                // stored null reach the elvis check instead of failing the cast.
                return NutritionOverviewFragmentArgs(
                    bundle.run {
                        get("nutritionPlan")
                    } as NutritionPlanOverview? ?: throw IllegalArgumentException("Argument \"nutritionPlan\" is marked as non-null but was passed a null value.")
                )
            }
            throw IllegalArgumentException("Required argument \"nutritionPlan\" is missing and does not have an android:defaultValue")
        }
    }
}
