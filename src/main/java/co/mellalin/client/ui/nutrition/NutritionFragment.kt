package co.mellalin.client.ui.nutrition

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.FirebaseEventLogger
import app.binding.FormScreenBinding
import app.chooser.ChooserViewModel
import app.coach.BaseToolbarFragment
import app.nutrition.FormTextWatcher
import app.nutrition.NutritionBindingInflater
import app.nutrition.NutritionCallback
import app.nutrition.NutritionClickListener
import app.nutrition.NutritionTextWatcher
import app.nutrition2.FailureState
import app.nutrition2.InitialState
import app.nutrition2.NutritionLoadingState
import app.nutrition2.NutritionLogUpdate
import app.nutrition2.NutritionLogViewModel
import app.theme.ThemeColors
import app.util.hideKeyboard
import attachments.AttachmentAdapter
import co.mellalin.client.R
import co.mellalin.nutrition.data.DailyNutritionLogDto
import co.mellalin.nutrition.data.NutritionPlanOverview
import com.google.android.material.textfield.TextInputEditText
import extensions.applyThemeColors
import extensions.observeLiveData
import extensions.screenClassName
import extensions.showLeaveAppDialog
import extensions.webAppUrl
import kotlinx.coroutines.launch
import nutrition.DailyNutritionGoal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class NutritionFragment :
    BaseToolbarFragment<FormScreenBinding>(NutritionBindingInflater) {

    val nutritionViewModel: NutritionLogViewModel by viewModel()

    private val sharedViewModel: ChooserViewModel by sharedViewModel()

    private val tracker: FirebaseEventLogger by inject()

    /**
     * Created on first use (SwitchDispatcher's nutrition adapter kind): a tap opens a photo or video,
     * its delete button asks to remove it. The pending uploads' taps are NutritionUploadCallback.kt's
     * onUpload, which comes in with the upload service.
     */
    val foodAdapter: AttachmentAdapter by lazy {
        AttachmentAdapter(false, NutritionCallback(this, 0), { }, NutritionCallback(this, 2), { })
    }

    var menuItem: MenuItem? = null

    var nutritionLog: DailyNutritionLogDto? = null
    var entries: List<*>? = null

    override fun onResume() {
        super.onResume()

        tracker.logScreenView("nutrition", screenClassName(), null)

        nutritionViewModel.run {
            // Loading is set before the load starts, so observers see it first. The log is
            // reloaded on every resume, off the main thread.
            state.value = NutritionLoadingState
            viewModelScope.launch(dispatchers.io()) {
                loadNutritionLog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.hideKeyboard()

        (requireActivity() as MenuHost).addMenuProvider(
            menuProvider,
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
            inputLayout.applyThemeColors()

            // The menu provider above is tied to the view lifecycle and only active while RESUMED.
            primaryButton.setOnClickListener { saveNutritionLog(this) }

            footerButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 0))

            // Changes to the macros recalculate the calories
            secretInput.addTextChangedListener(NutritionTextWatcher(this@NutritionFragment))

            lastNameInput.addTextChangedListener(NutritionTextWatcher(this@NutritionFragment))

            primaryInput.addTextChangedListener(NutritionTextWatcher(this@NutritionFragment))

            phoneInput.addTextChangedListener(FormTextWatcher(this))
            firstNameInput.addTextChangedListener(FormTextWatcher(this))
            inputField.addTextChangedListener(FormTextWatcher(this))

            secondaryButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 1))

            confirmButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 2))

            actionButton.setOnClickListener(NutritionClickListener(this@NutritionFragment, 3))

            list.run {
                layoutManager = LinearLayoutManager(context)
                adapter = foodAdapter
            }
        }

        // Observed for the view's lifetime. The chooser's results (ChooserMenuViewHandler) are
        // handed on once the upload service is in.
        observeLiveData(viewLifecycleOwner, nutritionViewModel.state, NutritionCallback(this, 4))
    }

    /** Saves the typed values on the loaded log (ClickDispatcher kind 17). */
    fun saveNutritionLog(binding: FormScreenBinding) {
        // Non-numeric text becomes null for that value.
        val fatGrams = binding.primaryInput.text.toString().toIntOrNull()
        val proteinGrams = binding.lastNameInput.text.toString().toIntOrNull()
        val carbsGrams = binding.secretInput.text.toString().toIntOrNull()
        val fiberGrams = binding.phoneInput.text.toString().toIntOrNull()
        val calories = binding.inputField.text.toString().toIntOrNull()
        val notes = binding.firstNameInput.text.toString()
        val nutritionLog = NutritionLogUpdate(
            fatGrams, proteinGrams, carbsGrams, fiberGrams, calories, notes
        )
        val viewModel = nutritionViewModel
        val currentLog = viewModel.nutritionLog
        val state = viewModel.state
        // Without a loaded log nothing is saved, and a failure state carrying the
        // exception is shown instead.
        if (currentLog == null) {
            val error = IllegalStateException("NutritionLog not loaded. Can't update NutritionLog")
            state.value = FailureState(error, true)
        } else {
            state.value = NutritionLoadingState
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                viewModel.saveNutritionLog(currentLog, nutritionLog)
            }
        }
        // The button is disabled in both branches, including the failure branch.
        binding.primaryButton.isEnabled = false
    }

    /** The plan's menu (FragmentMenuProvider type 5): info, documents, the week's goals, the web app. */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_nutrition, menu)
            // The documents item is kept on the fragment so it can be changed after
            // creation.
            menuItem = menu.findItem(R.id.nutrition_menu_documents)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            val nutritionPlan = (nutritionViewModel.state.value as? InitialState)?.nutritionPlan
            return when (menuItem.itemId) {
                R.id.nutrition_menu_info -> {
                    // Without a loaded InitialState plan, the info screen gets a threshold of
                    // 0 and a null description.
                    val cals = nutritionPlan?.threshold ?: 0
                    val desc = nutritionPlan?.description
                    findNavController().navigate(
                        R.id.action_nutritionFragment_to_nutritionInfoFragment,
                        bundleOf("threshold" to cals, "description" to desc)
                    )
                    true
                }
                R.id.nutrition_menu_documents -> {
                    val docs = nutritionPlan?.attachments
                    // only navigate with Docs
                    if (docs != null && docs.isNotEmpty()) {
                        findNavController().navigate(
                            R.id.action_nutritionFragment_to_nutritionDocumentsFragment,
                            bundleOf("attachments" to docs.toTypedArray())
                        )
                    }
                    true
                }
                R.id.nutrition_menu_overview -> {
                    // Goals are built in order from Monday to Sunday. If no plan is loaded, the
                    // navigation is skipped.
                    nutritionPlan?.let {
                        val overview = NutritionPlanOverview(
                            DailyNutritionGoal(carbs = it.monCarbs, fat = it.monFat, protein = it.monProtein, fiber = it.monFiber, calories = it.monCalories),
                            DailyNutritionGoal(carbs = it.tueCarbs, fat = it.tueFat, protein = it.tueProtein, fiber = it.tueFiber, calories = it.tueCalories),
                            DailyNutritionGoal(carbs = it.wedCarbs, fat = it.wedFat, protein = it.wedProtein, fiber = it.wedFiber, calories = it.wedCalories),
                            DailyNutritionGoal(carbs = it.thuCarbs, fat = it.thuFat, protein = it.thuProtein, fiber = it.thuFiber, calories = it.thuCalories),
                            DailyNutritionGoal(carbs = it.friCarbs, fat = it.friFat, protein = it.friProtein, fiber = it.friFiber, calories = it.friCalories),
                            DailyNutritionGoal(carbs = it.satCarbs, fat = it.satFat, protein = it.satProtein, fiber = it.satFiber, calories = it.satCalories),
                            DailyNutritionGoal(carbs = it.sunCarbs, fat = it.sunFat, protein = it.sunProtein, fiber = it.sunFiber, calories = it.sunCalories),
                        )
                        findNavController().navigate(R.id.action_nutritionFragment_to_nutritionOverviewFragment, bundleOf("nutritionPlan" to overview))
                    }
                    true
                }
                R.id.nutrition_menu_mfp -> {
                    showLeaveAppDialog()
                    true
                }
                else -> false
            }
        }
    }

    fun showLeaveAppDialog() {
        requireContext().showLeaveAppDialog(
            R.string.nutrition_mfp_leave_app_message,
            requireContext().webAppUrl("/client/nutrition")
        )
    }

    /**
     * Example: carbs 100, protein 50 and fat 20 give 20*9 + 50*4 + 100*4 = 780. toIntOrNull
     * rejects empty fields and decimals such as "12.5", and then no value is computed.
     */
    fun updateCaloriesFromMacros() {
        binding.run {
            val carbs = secretInput.text.toString().toIntOrNull()
            val protein = lastNameInput.text.toString().toIntOrNull()
            val fat = primaryInput.text.toString().toIntOrNull()

            // 4 kcal per gram of carbs and protein, 9 kcal per gram of fat
            val calories = if (carbs != null && protein != null && fat != null) {
                (fat * 9 + (protein * 4 + carbs * 4)).toString()
            } else {
                null
            }

            inputField.run {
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
