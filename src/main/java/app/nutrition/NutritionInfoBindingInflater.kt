/*
 * Builds a FragmentNutritionInfoBinding from the fragment_nutrition_info layout. It takes an
 * inflater, an optional parent and an attach flag, in the shape of a generated view binding
 * inflate call. Each required child is looked up by ID under the inflated root. A missing child
 * fails at once with a NullPointerException that names the resource, so a layout mismatch shows up
 * at inflation rather than at first use.
 */
package app.nutrition

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.mellalin.client.R
import app.binding.FragmentNutritionInfoBinding

object NutritionInfoBindingInflater : (Any?, Any?, Any?) -> FragmentNutritionInfoBinding {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): FragmentNutritionInfoBinding {
        val view = p1 as LayoutInflater
        val parent = p2 as ViewGroup?
        val attached = p3 as Boolean
        // Inflating with attachToRoot set to false returns the layout's own root, which the
        // binding needs. Attaching to the parent is then done by hand.
        val inflated = view.inflate(R.layout.fragment_nutrition_info, parent, false)
        // An attached value of true needs a non-null parent, otherwise parent!! throws
        // NullPointerException.
        if (attached) {
            parent!!.addView(inflated)
        }
        // findChildViewById searches only below the inflated root, so IDs that exist elsewhere in
        // the activity do not satisfy the lookup.
        val container = ViewBindings.findChildViewById<ConstraintLayout>(inflated, R.id.nutritionInfoDescriptionContainer) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionInfoDescriptionContainer))
        }
        ViewBindings.findChildViewById<ConstraintLayout>(inflated, R.id.nutritionInfoThresholdContainer) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionInfoThresholdContainer))
        }
        val nutritionPlanCoachName = ViewBindings.findChildViewById<TextView>(inflated, R.id.nutritionPlanCoachName) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionPlanCoachName))
        }
        val nutritionPlanCoachPic = ViewBindings.findChildViewById<ImageView>(inflated, R.id.nutritionPlanCoachPic) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionPlanCoachPic))
        }
        val nutritionPlanDescription = ViewBindings.findChildViewById<TextView>(inflated, R.id.nutritionPlanDescription) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionPlanDescription))
        }
        ViewBindings.findChildViewById<TextView>(inflated, R.id.nutritionPlanInfoTitle) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionPlanInfoTitle))
        }
        val nutritionPlanThresholdDescription = ViewBindings.findChildViewById<TextView>(inflated, R.id.nutritionPlanThresholdDescription) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionPlanThresholdDescription))
        }
        val nutritionPlanThresholdTitle = ViewBindings.findChildViewById<TextView>(inflated, R.id.nutritionPlanThresholdTitle) ?: run {
            throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(R.id.nutritionPlanThresholdTitle))
        }
        // The cast throws ClassCastException if the layout's root is not a ScrollView. The order
        // of the arguments must match the binding's constructor.
        return FragmentNutritionInfoBinding(
            inflated as ScrollView,
            container,
            nutritionPlanCoachName,
            nutritionPlanCoachPic,
            nutritionPlanDescription,
            nutritionPlanThresholdDescription,
            nutritionPlanThresholdTitle,
        )
    }
}
