package co.mellalin.client.ui.nutrition

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import app.analytics.Tracker
import app.binding.FragmentNutritionInfoBinding
import app.coach.BaseToolbarFragment
import app.nutrition.NutritionInfoBindingInflater
import app.nutrition.NutritionInfoFragmentArgs
import app.nutrition.NutritionInfoResultHandler
import app.nutrition2.NutritionInfoViewModel
import app.outline.ClipOutlineProvider
import app.ui.habittracker.FunctionObserver
import app.util.ViewUtils
import kotlin.jvm.internal.k_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

internal class NutritionInfoFragment :
    BaseToolbarFragment<FragmentNutritionInfoBinding>(NutritionInfoBindingInflater) {

    private val infoViewModel by navArgs<NutritionInfoFragmentArgs>()
    /**
     * Shared across fragments of the activity. The nav args are only used when the view model is
     * first created. An existing instance keeps the args it was built with.
     */
    private val summaryViewModel by sharedViewModel<NutritionInfoViewModel>(
        parameters = { parametersOf(infoViewModel) }
    )
    private val tracker: Tracker by inject()

    override fun onResume() {
        super.onResume()

        tracker.logScreenView("nutrition_info", k_2.D0(this), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The coach picture is drawn clipped to its outline.
        ViewUtils.clipToOutline(binding.nutritionPlanCoachPic, ClipOutlineProvider(4))

        // Tied to the view lifecycle, so updates stop when the view is destroyed.
        summaryViewModel.summary.observe(
            viewLifecycleOwner,
            FunctionObserver(NutritionInfoResultHandler(this, 0), 11)
        )
    }
}
