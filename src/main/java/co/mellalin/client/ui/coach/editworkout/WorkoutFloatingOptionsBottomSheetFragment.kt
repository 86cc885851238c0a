/*
 * Shows a bottom sheet of add buttons laid out by the workoutOptionsBottomSheetType navigation
 * argument. Exactly one of three button groups is made visible, and only its buttons get click
 * listeners. Each listener is a WorkoutOptionsClickListener told apart by its integer argument.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.binding2.BaseViewBindingFragment
import co.mellalin.client.R
import app.coach.editworkout.WorkoutFloatingOptionsBindingInflater
import app.coach.editworkout.WorkoutFloatingOptionsBottomSheetFragmentArgs
import app.coach.editworkout.WorkoutOptionsClickListener
import app.binding.WorkoutFloatingOptionsBottomSheetBinding
import app.extensions.setVisible

class WorkoutFloatingOptionsBottomSheetFragment : BaseViewBindingFragment<WorkoutFloatingOptionsBottomSheetBinding>(
    inflateFunction = WorkoutFloatingOptionsBindingInflater,
) {
    override fun getTheme(): Int = R.style.RoundedCornerCalendarBottomSheet

    /**
     * Lazy, so the controller is looked up on first use rather than at construction.
     */
    val navController by lazy { findNavController() }
    /**
     * Despite its name, this holds the sheet's navigation arguments, not a view model.
     */
    val viewModel by navArgs<WorkoutFloatingOptionsBottomSheetFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The when covers all three types, and each branch sets the visibility of all three groups
        // explicitly, so one group shows whatever the layout's defaults are.
        when (viewModel.workoutOptionsBottomSheetType) {
            WorkoutOptionsBottomSheetType.EXERCISES -> {
                binding.exercisesButtons.setVisible(true)
                binding.habitButtons.setVisible(false)
                binding.workoutButtons.setVisible(false)

                binding.btnAddExercise.setOnClickListener(WorkoutOptionsClickListener(this, 3))
                binding.btnAddCircuit.setOnClickListener(WorkoutOptionsClickListener(this, 4))
            }
            WorkoutOptionsBottomSheetType.HABIT -> {
                binding.habitButtons.setVisible(true)
                binding.exercisesButtons.setVisible(false)
                binding.workoutButtons.setVisible(false)

                binding.btnAddTask.setOnClickListener(WorkoutOptionsClickListener(this, 5))
            }
            WorkoutOptionsBottomSheetType.ALL -> {
                binding.exercisesButtons.setVisible(false)
                binding.habitButtons.setVisible(false)
                binding.workoutButtons.setVisible(true)

                binding.btnAddWorkout.setOnClickListener(WorkoutOptionsClickListener(this, 0))
                binding.btnAddHabit.setOnClickListener(WorkoutOptionsClickListener(this, 1))
                binding.btnAddRestDay.setOnClickListener(WorkoutOptionsClickListener(this, 2))
            }
        }
    }
}
