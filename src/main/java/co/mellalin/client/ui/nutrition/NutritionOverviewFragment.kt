/*
 * Shows the week's nutrition goals, one day per row, under a label naming the week's start. The
 * plan arrives through navigation arguments as a NutritionPlanOverview. Each day's goal is handed
 * to its matching NutritionDailyGoalView.
 */
package co.mellalin.client.ui.nutrition

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import app.binding.FragmentNutritionOverviewBinding
import app.coach.BaseToolbarFragment
import app.nutrition.NutritionOverviewBindingInflater
import app.nutrition.NutritionOverviewFragmentArgs
import co.mellalin.client.R
import extensions.screenClassName
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject

internal class NutritionOverviewFragment :
    BaseToolbarFragment<FragmentNutritionOverviewBinding>(NutritionOverviewBindingInflater) {

    /**
     * Navigation arguments; nutritionPlan is read from them directly as a non-null value.
     */
    private val overviewViewModel by navArgs<NutritionOverviewFragmentArgs>()
    private val tracker: FirebaseEventLogger by inject()

    override fun onResume() {
        super.onResume()

        tracker.logScreenView("nutrition_overview", screenClassName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.weekOfLabel.text = run {
            // The week starts on the most recent Monday
            val forDate = run {
                // Today in the default time zone. Stepping back one day at a time reaches Monday
                // in at most six steps: Thursday steps back three days, and Monday itself needs
                // none.
                var date = LocalDate()

                while (date.dayOfWeek != DateTimeConstants.MONDAY) {
                    date = date.minusDays(1)
                }

                return@run date
            }

            // Gives the full month name, then the day of the month without padding, in the default
            // locale.
            val formattedDate = forDate.toString("MMMM d")

            getString(R.string.nutrition_plan_week_of_label, formattedDate)
        }

        val nutritionPlan = overviewViewModel.nutritionPlan
        binding.run {
            // Each row ignores a goal equal to the one it already shows.
            monday.setDailyNutritionGoal(nutritionPlan.monday)
            tuesday.setDailyNutritionGoal(nutritionPlan.tuesday)
            wednesday.setDailyNutritionGoal(nutritionPlan.wednesday)
            thursday.setDailyNutritionGoal(nutritionPlan.thursday)
            friday.setDailyNutritionGoal(nutritionPlan.friday)
            saturday.setDailyNutritionGoal(nutritionPlan.saturday)
            sunday.setDailyNutritionGoal(nutritionPlan.sunday)
        }
    }
}
