/*
 * Drives the coach's workout editor around an activity-scoped CoachWorkoutViewModel that the date
 * sheet also reads. onCreate copies the workout and client ids from the navigation arguments; an
 * id of -1 starts a new, empty workout built from the client's details. onViewCreated observes the
 * view model's UI state and takes over the back button. It then either republishes the new workout
 * or refreshes an existing one. The companion helpers and navigateToWarmUpOrCoolDown open the
 * follow-on screens, and onDestroy clears the id and any error from the shared view model.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import app.coach.CoachViewModel
import app.coach.editworkout.EditWorkoutFragmentLambda
import app.coach.editworkout.UnitItemClickListener
import app.coach3.CoachWorkoutViewModel
import app.coach3.ExerciseListEmpty
import app.support.navigateSafe
import app.util.hideKeyboard
import co.mellalin.activity.presentation.data.CoolDownUiModel
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.activity.presentation.data.ListOfLinkedVideoUiModel
import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.activity.presentation.data.WarmupUiModel
import co.mellalin.client.R
import app.coach.editworkout.EditWorkoutClickListener
import app.coach.editworkout.EditWorkoutFragmentArgs
import app.coach.editworkout.EditWorkoutTouchListener
import com.google.android.material.textfield.TextInputEditText
import app.binding.EditWorkoutBinding
import app.widget.DateFormats
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import app.coach.model.CoachWorkoutUiModel
import extensions.observeLiveData
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditWorkoutFragment : BaseToolbarFragment<EditWorkoutBinding>(
    inflateFun = EditWorkoutBinding::inflate,
) {

    val workoutViewModel by activityViewModel<CoachWorkoutViewModel>()
    /**
     * Scoped to this fragment, unlike workoutViewModel, which lives as long as the activity.
     */
    val coachViewModel by viewModel<CoachViewModel>()
    val navArgs by navArgs<EditWorkoutFragmentArgs>()
    private val navController by lazy { findNavController() }

    /**
     * Its value is passed to the date sheet as the workoutState argument.
     */
    var workoutState: String = ""
    var workoutTitle: String = ""
    /**
     * Enabled from the start, so it catches every back press while registered. It is registered
     * against the view's lifecycle, so it is removed with the view.
     */
    val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EditWorkoutFragmentLambda(this@EditWorkoutFragment, 1)()
        }
    }

    /** Save is enabled (by the rules of setSaveEnabled) while the typed text differs from the saved one. */
    var isSaveEnabled: Boolean
        get() = binding.btnSave.isEnabled
        /**
         * Without this name the property setter would compile to setSaveEnabled(boolean) and clash
         * with the function of the same signature below.
         */
        @JvmName("assignSaveEnabled")
        set(value) = setSaveEnabled(value)

    companion object {
        // @JvmStatic gives each helper a static method on the class; the fragment is passed in
        // explicitly.
        @JvmStatic
        fun navigateToExerciseList(fragment: EditWorkoutFragment) {
            fragment.navController.navigateSafe(
                R.id.action_editWorkoutFragment_to_coachExerciseListFragment,
                bundleOf(
                    "clientId" to fragment.navArgs.clientDetails.clientId
                ),
            )
        }

        @JvmStatic
        fun openDateBottomSheet(fragment: EditWorkoutFragment) {
            // Focus leaves the name field and the keyboard is hidden before navigating, so the
            // sheet does not open over an active edit.
            fragment.clearFocusIfNeeded()
            fragment.view?.hideKeyboard()
            // isFromCoachSide true makes the sheet read its day from this view model's
            // selectedName, which bindWorkout sets.
            fragment.navController.navigateSafe(
                R.id.action_editWorkoutFragment_to_editWorkoutDateBottomSheetFragment,
                bundleOf(
                    "workoutId" to fragment.workoutViewModel.workoutId,
                    "workoutState" to fragment.workoutState,
                    "isFromCoachSide" to true,
                ),
            )
        }

        @JvmStatic
        fun navigateToClientExerciseList(fragment: EditWorkoutFragment) {
            fragment.navController.navigateSafe(
                R.id.action_editWorkoutFragment_to_coachExerciseListFragment,
                bundleOf("clientId" to fragment.navArgs.clientDetails.clientId),
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on each creation, so the shared view model refers to the workout named by this
        // screen's arguments rather than a previous one.
        workoutViewModel.workoutId = navArgs.workoutId
        workoutViewModel.clientId = navArgs.clientDetails.clientId

        // -1 marks a new workout; any other id is loaded in onViewCreated.
        when (workoutViewModel.workoutId) {
            -1L -> {
                val clientName = navArgs.clientDetails.name
                val clientImage = navArgs.clientDetails.imageUrl
                // isAddHabit fills two places in the new model, the WarmupUiModel flag and a later
                // flag; isCreateRestDay fills one.
                val isWarmUpEnabled = navArgs.isAddHabit
                val isCircuit = navArgs.isCreateRestDay
                // The new workout records today in YEAR_MONTH_DAY_GUIDE, a different pattern from
                // the MONTH_DAY_YEAR_FORMAT the date sheet parses.
                val modifiedDate = LocalDate.now().format(DateTimeFormatter.ofPattern(DateFormats.YEAR_MONTH_DAY_GUIDE.value))
                workoutViewModel.coachWorkoutUiModel = CoachWorkoutUiModel(
                    -1L,
                    "",
                    "",
                    listOf(),
                    listOf(),
                    clientName,
                    clientImage,
                    "",
                    WarmupUiModel(
                        isWarmUpEnabled,
                        "",
                        listOf(),
                    ),
                    CoolDownUiModel(
                        "",
                        listOf(),
                    ),
                    listOf(),
                    ArrayList(),
                    isWarmUpEnabled,
                    "",
                    isCircuit,
                    "",
                    modifiedDate,
                )
                // The view model is the activity's (the editor's screens share it): a new editor
                // starts from the empty state, as a new view model would, not from the last workout's.
                workoutViewModel.uiState.value = ExerciseListEmpty.INSTANCE
                workoutViewModel.publishWorkoutDetails()
            }
        }
    }

    override fun onDestroy() {
        // Clearing the id and the error here keeps the next editor opened on this activity from
        // starting with this workout's id or error.
        workoutViewModel.workoutId = null
        workoutViewModel.dismissError()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboard()

        // Called on the root, so every view in the tree except text inputs gets the focus-clearing
        // touch listener.
        setupTouchToClearFocus(view)

        // Tied to the view's lifecycle, so state updates stop with the view and are delivered
        // again to a recreated one.
        observeLiveData(viewLifecycleOwner, workoutViewModel.uiStateLiveData, UnitItemClickListener(this, 7))

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // onCreate runs once per fragment, but this runs for each new view, e.g. when coming back
        // from the warm-up screen. A new workout is republished from the model already held, not
        // rebuilt; an existing one is fetched again for this client.
        when (workoutViewModel.workoutId) {
            -1L -> {
                workoutViewModel.publishWorkoutDetails()
            }
            else -> {
                workoutViewModel.workoutId?.let {
                    workoutViewModel.refreshWorkout(it, navArgs.clientDetails.clientId)
                }
            }
        }
    }

    /**
     * A null linkedVideos sends an empty ListOfLinkedVideoUiModel; otherwise its items are copied
     * into a new one.
     */
    fun navigateToWarmUpOrCoolDown(warmUpOrCoolDown: WarmUpOrCoolDown, linkedVideos: List<LinkedVideoUiModel>?) {
        val listOfLinkedVideos = ListOfLinkedVideoUiModel()
        linkedVideos?.run { listOfLinkedVideos.addAll(linkedVideos) }

        navController.navigateSafe(
            R.id.action_editWorkoutFragment_to_coachEditWarmUpFragment,
            bundleOf(
                "workoutId" to workoutViewModel.workoutId,
                "warmUpOrCoolDown" to warmUpOrCoolDown,
                "listOfLinkedVideos" to listOfLinkedVideos,
                "clientDetails" to navArgs.clientDetails
            ),
        )
    }

    fun clearFocusIfNeeded() {
        val editText = binding.etWorkoutName
        if (editText.hasFocus()) {
            editText.clearFocus()
        }
    }

    /**
     * Walks the tree depth-first. A ViewGroup gets the listener itself and then each child in
     * turn; a TextInputEditText is skipped, so touching it still focuses it.
     */
    fun setupTouchToClearFocus(view: View) {
        if (view !is TextInputEditText) {
            view.setOnTouchListener(EditWorkoutTouchListener(this, 0))
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                setupTouchToClearFocus(child)
            }
        }
    }

    /**
     * Sets selectedName, which the date sheet reads on the coach's side. This has to run before
     * that sheet opens for it to show a day.
     */
    fun bindWorkout(workout: CoachWorkoutUiModel) {
        with(binding) {
            // An empty day falls back to today's date, written with Joda in
            // MONTH_DAY_YEAR_FORMAT. The date sheet parses selectedName with java.time and the
            // same pattern, so the pattern has to work in both.
            if (workout.timeAssigned.isEmpty()) {
                val today = org.joda.time.LocalDate().toString(org.joda.time.format.DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
                workoutViewModel.selectedName = today
                calendarText.setText(today)
            } else {
                workoutViewModel.selectedName = workout.timeAssigned
                calendarText.setText(workout.timeAssigned)
            }

            calendarText.setOnClickListener(EditWorkoutClickListener(this@EditWorkoutFragment, 2))
        }
    }

    /**
     * With no exercise rows (and neither a habit nor a rest day) save stays disabled whatever
     * enabled says. Otherwise it follows enabled.
     */
    fun setSaveEnabled(enabled: Boolean) {
        // childCount counts the child views in rvExercises, and a null isHabit or loading counts
        // as false. E.g. no children, isHabit null and loading false leaves save disabled even
        // when enabled is true.
        binding.rvExercises.let { container ->
            if (container.childCount == 0 && binding.isHabit != true && binding.loading != true) {
                binding.btnSave.isEnabled = false
            } else {
                binding.btnSave.isEnabled = enabled
            }
        }
    }

    /**
     * Picks the success or failure string and shows it as a short toast.
     */
    fun showUpdateToast(success: Boolean) {
        val message = if (success) {
            getString(R.string.toast_workout_updated)
        } else {
            getString(R.string.toast_workout_unable_to_update)
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }
}
