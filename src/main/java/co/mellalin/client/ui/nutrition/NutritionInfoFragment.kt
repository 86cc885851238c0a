/*
 * Shows the nutrition plan's info, given a threshold and a description through navigation
 * arguments. Those arguments seed an activity-scoped view model. Its summary LiveData is observed
 * for the view's lifetime and handed to NutritionInfoResultHandler.
 */
package co.mellalin.client.ui.nutrition

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import analytics.FirebaseEventLogger
import app.binding.FragmentNutritionInfoBinding
import app.coach.BaseToolbarFragment
import app.nutrition.NutritionInfoBindingInflater
import app.nutrition.NutritionInfoFragmentArgs
import app.nutrition.NutritionInfoResultHandler
import app.nutrition2.NutritionInfoViewModel
import app.ui.habittracker.FunctionObserver
import extensions.screenClassName
import outline.ClipOutlineProvider
import views.applyRoundedOutline
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class NutritionInfoFragment :
    BaseToolbarFragment<FragmentNutritionInfoBinding>(NutritionInfoBindingInflater) {

    val args by navArgs<NutritionInfoFragmentArgs>()
    /**
     * Shared with the activity, so if this view model already exists there, that instance is
     * reused and these parameters are not applied again.
     */
    val infoViewModel by sharedViewModel<NutritionInfoViewModel>(
        parameters = { parametersOf(args.threshold, args.description) }
    )
    private val tracker: FirebaseEventLogger by inject()

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not just on first display.
        tracker.logScreenView("nutrition_info", screenClassName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clips the coach image to a rounded outline.
        binding.coachImage.applyRoundedOutline(ClipOutlineProvider(4))

        // The observer is tied to the view's lifecycle, so it stops when the view is destroyed
        // even though the view model lives on.
        infoViewModel.summary.observe(
            viewLifecycleOwner,
            FunctionObserver(NutritionInfoResultHandler(this, 0))
        )
    }
}
