/*
 * Inflates the nutrition overview layout and builds its view binding, checking that each required
 * child view exists. The layout is inflated unattached and added to the parent only when asked.
 * Each ID is looked up under the root with ViewBindings.findChildViewById, and a missing view
 * throws NullPointerException naming the resource. The seven daily goal views and the week label
 * go into the binding. The goal header and the plan container are checked but not kept.
 */
package app.nutrition

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import co.mellalin.client.R
import app.binding.FragmentNutritionOverviewBinding
import co.mellalin.client.ui.nutrition.NutritionDailyGoalView

/**
 * Written as a function of inflater, parent and attach flag, so it can be passed wherever such a
 * binding factory is expected.
 */
object NutritionOverviewBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentNutritionOverviewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attachToParent: Boolean
    ): FragmentNutritionOverviewBinding {
        val view =
            inflater.run {
                // Inflating with attach set to false returns the inflated root rather than the
                // parent; asking to attach with a null parent fails at the !! below.
                val view = inflate(R.layout.fragment_nutrition_overview, viewGroup, false)
                if (attachToParent) {
                    viewGroup!!.addView(view)
                }
                view
            }
        val fridayId = view.run {
            R.id.fridayDailyGoalView
        }
        // Lookups run in alphabetical ID order, not weekday order; the first missing view stops
        // inflation.
        val fridayDailyGoalView =
            (fridayId.let { ViewBindings.findChildViewById<NutritionDailyGoalView>(view, it) }
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(fridayId)))
        val goalHeaderId = view.run {
            R.id.goalHeader
        }
        // Only the presence of the goal header is checked; the result is discarded, yet a missing
        // header still fails inflation.
        goalHeaderId.let { ViewBindings.findChildViewById<LinearLayout>(view, it) }
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(goalHeaderId))
        val mondayId = view.run {
            R.id.mondayDailyGoalView
        }
        val mondayDailyGoalView =
            (mondayId.let { ViewBindings.findChildViewById<NutritionDailyGoalView>(view, it) }
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(mondayId)))
        val containerId = view.run {
            R.id.nutritionPlanOverviewContainer
        }
        // Like the goal header, the plan container is required but not stored in the binding.
        containerId.let { ViewBindings.findChildViewById<ConstraintLayout>(view, it) }
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(containerId))
        val saturdayId = view.run {
            R.id.saturdayDailyGoalView
        }
        val saturdayDailyGoalView =
            (saturdayId.let { ViewBindings.findChildViewById<NutritionDailyGoalView>(view, it) }
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(saturdayId)))
        val sundayId = view.run {
            R.id.sundayDailyGoalView
        }
        val sundayDailyGoalView =
            (sundayId.let { ViewBindings.findChildViewById<NutritionDailyGoalView>(view, it) }
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(sundayId)))
        val thursdayId = view.run {
            R.id.thursdayDailyGoalView
        }
        val thursdayDailyGoalView =
            (thursdayId.let { ViewBindings.findChildViewById<NutritionDailyGoalView>(view, it) }
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(thursdayId)))
        val tuesdayId = view.run {
            R.id.tuesdayDailyGoalView
        }
        val tuesdayDailyGoalView =
            (tuesdayId.let { ViewBindings.findChildViewById<NutritionDailyGoalView>(view, it) }
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(tuesdayId)))
        val wednesdayId = view.run {
            R.id.wednesdayDailyGoalView
        }
        val wednesdayDailyGoalView =
            (wednesdayId.let { ViewBindings.findChildViewById<NutritionDailyGoalView>(view, it) }
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(wednesdayId)))
        val weekOfLabelId = view.run {
            R.id.weekOfLabel
        }
        // The week label is the last check; inside run, this is that TextView, passed as the final
        // binding argument.
        return (weekOfLabelId.let { ViewBindings.findChildViewById<TextView>(view, it) }
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(weekOfLabelId))).run {
            // The root is cast to ScrollView, so the layout root must be one or this throws
            // ClassCastException. The day views go in Friday, Monday, Saturday, Sunday, Thursday,
            // Tuesday, Wednesday order, which must match the binding constructor.
            FragmentNutritionOverviewBinding(
                view as ScrollView,
                fridayDailyGoalView,
                mondayDailyGoalView,
                saturdayDailyGoalView,
                sundayDailyGoalView,
                thursdayDailyGoalView,
                tuesdayDailyGoalView,
                wednesdayDailyGoalView,
                this
            )
        }
    }
}
