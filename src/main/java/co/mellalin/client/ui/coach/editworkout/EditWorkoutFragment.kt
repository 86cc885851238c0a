package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.d0_2
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.coach.BaseToolbarFragment
import co.mellalin.activity.presentation.data.CoolDownUiModel
import co.mellalin.activity.presentation.data.LinkedVideoUiModel
import co.mellalin.activity.presentation.data.ListOfLinkedVideoUiModel
import co.mellalin.activity.presentation.data.WarmUpOrCoolDown
import co.mellalin.activity.presentation.data.WarmupUiModel
import co.mellalin.client.R
import app.coach.editworkout.EditWorkoutClickListener
import app.coach.editworkout.EditWorkoutFragmentArgs
import app.coach.editworkout.EditWorkoutTouchListener
import coachworkout.WorkoutUiStateHandler
import com.bumptech.glide.c_2
import com.google.android.material.textfield.TextInputEditText
import databinding.EditWorkoutBinding
import app.widget.DateFormats
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.jvm.internal.k_2
import app.coach.model.CoachWorkoutUiModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.observe
import viewmodel.CoachViewModel
import viewmodel.CoachWorkoutViewModel

/**
 * Edits an existing workout or builds a new one; workoutId -1 means new.
 */
class EditWorkoutFragment : BaseToolbarFragment<EditWorkoutBinding>(
    inflateFunction = EditWorkoutBinding::inflate,
) {

    val viewModel by viewModel<CoachWorkoutViewModel>()
    val coachViewModel by viewModel<CoachViewModel>()
    val navArgs by navArgs<EditWorkoutFragmentArgs>()
    private val navController by lazy { findNavController() }

    /**
     * Forwarded to the date bottom sheet as its "workoutState" argument.
     */
    var workoutState: String = ""
    var workoutTitle: String = ""
    /**
     * Registered in onViewCreated against viewLifecycleOwner, so it is removed whenever the view
     * is destroyed.
     */
    val backPressedCallback = d0_2(this, 6)

    companion object {
        @JvmStatic
        fun navigateToExerciseList(fragment: EditWorkoutFragment) {
            k_2.a1(
                fragment.navController,
                R.id.action_editWorkoutFragment_to_coachExerciseListFragment,
                c_2.y(
                    "clientId" to fragment.navArgs.clientDetails.clientId
                ),
                4,
            )
        }

        @JvmStatic
        fun openDateBottomSheet(fragment: EditWorkoutFragment) {
            // Focus on the name input is cleared before the sheet opens.
            fragment.clearFocusIfNeeded()
            k_2.O0(fragment)
            k_2.a1(
                fragment.navController,
                R.id.action_editWorkoutFragment_to_editWorkoutDateBottomSheetFragment,
                c_2.y(
                    "workoutId" to fragment.viewModel.workoutId,
                    "workoutState" to fragment.workoutState,
                    "isFromCoachSide" to true,
                ),
                4,
            )
        }

        @JvmStatic
        fun navigateToClientExerciseList(fragment: EditWorkoutFragment) {
            k_2.a1(
                fragment.navController,
                R.id.action_editWorkoutFragment_to_coachExerciseListFragment,
                c_2.y("clientId" to fragment.navArgs.clientDetails.clientId),
                4,
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before the branch below and before onViewCreated reads it.
        viewModel.workoutId = navArgs.workoutId

        when (viewModel.workoutId) {
            -1L -> {
                val clientName = navArgs.clientDetails.name
                val clientImage = navArgs.clientDetails.imageUrl
                val isWarmUpEnabled = navArgs.isWarmUpEnabled
                val isCircuit = navArgs.isCircuit
                val modifiedDate = LocalDate.now().format(DateTimeFormatter.ofPattern(DateFormats.YEAR_MONTH_DAY_GUIDE.value))
                viewModel.coachWorkoutUiModel = CoachWorkoutUiModel(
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
                viewModel.publishWorkoutDetails()
            }
        }
    }

    override fun onDestroy() {
        // The id is reset to null and any shown error dismissed before teardown.
        viewModel.workoutId = null
        viewModel.dismissError()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        k_2.N0(this)

        setupTouchToClearFocus(view)

        observe(viewModel.uiStateLiveData, Observer(WorkoutUiStateHandler(this, 7)))

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // onCreate runs once but the view can be recreated. A new workout republishes the model
        // built locally, and an existing one is reloaded by id and client id. A null id loads
        // nothing.
        when (viewModel.workoutId) {
            -1L -> {
                viewModel.publishWorkoutDetails()
            }
            else -> {
                viewModel.workoutId?.let {
                    viewModel.refreshWorkout(it, navArgs.clientDetails.clientId)
                }
            }
        }
    }

    /**
     * A null linkedVideos list is sent as an empty ListOfLinkedVideoUiModel.
     */
    fun navigateToWarmUpOrCoolDown(warmUpOrCoolDown: WarmUpOrCoolDown, linkedVideos: List<LinkedVideoUiModel>?) {
        val listOfLinkedVideos = ListOfLinkedVideoUiModel()
        linkedVideos?.run { listOfLinkedVideos.addAll(linkedVideos) }

        k_2.a1(
            navController,
            R.id.action_editWorkoutFragment_to_coachEditWarmUpFragment,
            c_2.y(
                "workoutId" to viewModel.workoutId,
                "warmUpOrCoolDown" to warmUpOrCoolDown,
                "listOfLinkedVideos" to listOfLinkedVideos,
                "clientDetails" to navArgs.clientDetails
            ),
            4,
        )
    }

    fun clearFocusIfNeeded() {
        val editText = binding.workoutNameInput
        if (editText.hasFocus()) {
            editText.clearFocus()
        }
    }

    /**
     * Recursively gives every view except text inputs the focus-clearing touch listener, so taps
     * on the inputs still reach them.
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

    fun bindWorkout(workout: CoachWorkoutUiModel) {
        with(binding) {
            // An empty title falls back to today's date, written with Joda in
            // MONTH_DAY_YEAR_FORMAT. The date sheet parses selectedName with java.time and the
            // same pattern, so the pattern has to work in both.
            if (workout.title.isEmpty()) {
                val today = org.joda.time.LocalDate().toString(org.joda.time.format.DateTimeFormat.forPattern(DateFormats.MONTH_DAY_YEAR_FORMAT.value))
                viewModel.selectedName = today
                calendarText.setText(today)
            } else {
                calendarText.setText(workout.title)
            }

            calendarText.setOnClickListener(EditWorkoutClickListener(this@EditWorkoutFragment, 2))
        }
    }

    /**
     * With no exercise rows (and habitSwitch not true) save stays disabled whatever enabled says.
     * Otherwise it follows enabled.
     */
    fun setSaveEnabled(enabled: Boolean) {
        binding.rvExercises.let { container ->
            if (container.childCount == 0 && binding.habitSwitch != true) {
                binding.saveEdit.isEnabled = false
            } else {
                binding.saveEdit.isEnabled = enabled
            }
        }
    }

    /**
     * The toast text depends only on success.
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
