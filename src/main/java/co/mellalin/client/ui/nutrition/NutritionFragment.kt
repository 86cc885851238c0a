package co.mellalin.client.ui.nutrition

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.coach.ClickDispatcher
import app.analytics.Tracker
import app.binding.FormScreenBinding
import app.chooser.ChooserViewModel
import app.coach.BaseToolbarFragment
import app.coach4.FragmentMenuProvider
import app.nutrition.ChooserMenuViewHandler
import app.nutrition.FormTextWatcher
import app.nutrition.NutritionBindingInflater
import app.nutrition.NutritionCallback
import app.nutrition.NutritionClickListener
import app.nutrition.NutritionTextWatcher
import app.nutrition2.NutritionLoadingState
import app.nutrition2.NutritionLogViewModel
import app.theme.ThemeColors
import app.ui.habittracker.FunctionObserver
import app.util.ViewUtils
import attachments.AttachmentAdapter
import co.mellalin.client.R
import co.mellalin.nutrition.data.DailyNutritionLogDto
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.k_2
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NutritionFragment :
    BaseToolbarFragment<FormScreenBinding>(NutritionBindingInflater) {

    val nutritionViewModel: NutritionLogViewModel by viewModel()

    private val sharedViewModel: ChooserViewModel by sharedViewModel()

    private val tracker: Tracker by inject()

    /**
     * Created on first use. Deleting an attachment goes straight to the view model.
     */
    private val foodAdapter: AttachmentAdapter by lazy {
        AttachmentAdapter(
            deleteListener = { attachment ->
                nutritionViewModel.deleteNutritionLogAttachment(attachment)
            }
        )
    }

    var menuItem: MenuItem? = null

    var nutritionLog: DailyNutritionLogDto? = null
    var entries: List<*>? = null

    override fun onResume() {
        super.onResume()

        tracker.logScreenView("nutrition", k_2.D0(this), null)

        nutritionViewModel.run {
            // Loading is set before the load starts, so observers see it first. The log is
            // reloaded on every resume, off the main thread.
            mutableUiState.value = NutritionLoadingState.Loading
            viewModelScope.launch(dispatchers.io()) {
                loadNutritionLog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        k_2.N0(this)

        (requireActivity() as MenuHost).addMenuProvider(
            FragmentMenuProvider(this, 5),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        binding.run {
            footerButton.run {
                // Color.parseColor throws IllegalArgumentException if the theme color string
                // cannot be parsed.
                setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                iconTint = ColorStateList.valueOf(Color.parseColor(ThemeColors.getSecondaryColor()))
            }
            actionButton.run {
                setTextColor(Color.parseColor(ThemeColors.getSecondaryColor()))
                iconTint = ColorStateList.valueOf(Color.parseColor(ThemeColors.getSecondaryColor()))
            }

            inputLayout.setHintTextColor(ColorStateList.valueOf(Color.parseColor(ThemeColors.getTitleColor())))
            k_2.f(inputLayout)

            // The menu provider above is tied to the view lifecycle and only active while RESUMED.
            primaryButton.setOnClickListener(ClickDispatcher(17, this, this@NutritionFragment))

            footerButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 0))

            // Changes to the macros recalculate the calories
            nutritionCarbsActualEditText.addTextChangedListener(NutritionTextWatcher(this@NutritionFragment, 0))

            nutritionProteinActualEditText.addTextChangedListener(NutritionTextWatcher(this@NutritionFragment, 1))

            nutritionFatActualEditText.addTextChangedListener(NutritionTextWatcher(this@NutritionFragment, 2))

            nutritionFiberActualEditText.addTextChangedListener(FormTextWatcher(this, 0))
            nutritionNoteEditText.addTextChangedListener(FormTextWatcher(this, 1))
            nutritionCaloriesActualEditText.addTextChangedListener(FormTextWatcher(this, 2))

            secondaryButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 1))

            confirmButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 2))

            actionButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 3))

            recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                adapter = foodAdapter
            }
        }

        // Observed with this fragment as owner, together with the chooser results below.
        ViewUtils.observe(this, nutritionViewModel.uiState, FunctionObserver(NutritionCallback(this, 4), 10))

        ViewUtils.observe(this, sharedViewModel.results, FunctionObserver(ChooserMenuViewHandler(this), 10))
    }

    fun showLeaveAppDialog() {
        k_2.n(
            requireContext(),
            R.string.nutrition_mfp_leave_app_message,
            k_2.p(requireContext(), "/client/nutrition")
        )
    }

    /**
     * Example: carbs 100, protein 50 and fat 20 give 20*9 + 50*4 + 100*4 = 780. toIntOrNull
     * rejects empty fields and decimals such as "12.5", and then no value is computed.
     */
    fun updateCaloriesFromMacros() {
        binding.run {
            val carbs = nutritionCarbsActualEditText.text.toString().toIntOrNull()
            val protein = nutritionProteinActualEditText.text.toString().toIntOrNull()
            val fat = nutritionFatActualEditText.text.toString().toIntOrNull()

            // 4 kcal per gram of carbs and protein, 9 kcal per gram of fat
            val calories = if (carbs != null && protein != null && fat != null) {
                (fat * 9 + (protein * 4 + carbs * 4)).toString()
            } else {
                null
            }

            nutritionCaloriesActualEditText.run {
                // A computed value is shown grayed and locked. Otherwise the field becomes
                // editable again and keeps whatever text it had.
                if (calories != null) {
                    setTextColor(ContextCompat.getColor(context, R.color.gray_600))
                    setText(calories)
                    isEnabled = false
                } else {
                    setTextColor(ContextCompat.getColor(context, R.color.purple_500))
                    isEnabled = true
                }
            }
        }
    }

    companion object {
        /**
         * setText fires the text watchers and resets the cursor, so it is skipped when the value
         * is unchanged. A null value becomes empty text.
         */
        fun TextInputEditText.setTextIfChanged(old: String?, new: String?) {
            if (old != new) {
                setText(new ?: "")
            }
        }
    }
}
