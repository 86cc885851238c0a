/*
 * Handles the due-date bottom sheet's buttons: kind 0 only closes the sheet, and any other kind
 * applies the selected date, then closes it. Where the date goes depends on the date view model. A
 * workout id of -1 changes only the local coach work-out model and UI state. The coach side
 * updates the coach view model and runs a missed-work-out job on the IO dispatcher. Any other case
 * updates item status through the work-out view model on IO. Each date-applying path dismisses the
 * sheet right after launching, without waiting for the background work.
 */
package app.coach.editworkout

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coach3.ExerciseListEmpty
import app.coach3.MarkMissedWorkoutJob
import app.coach3.WorkoutDueDateModified
import app.widget.DateFormats as CalendarFormats
import app.workout2.updateItemStatus
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.launch

class EditWorkoutDateClickListener(
    private val fragment: EditWorkoutDateBottomSheetFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.dismiss()
            }

            else -> {
                // This path does all of its work on the calling thread and starts no coroutine.
                if (fragment.dateViewModel.workoutId == -1L) {
                    // no saved workout yet: only the local model is updated
                    fragment.selectedDate?.let {
                        // The same date is formatted twice: YEAR_MONTH_DAY_GUIDE gives the stored
                        // due value, and MONTH_DAY_YEAR_FORMAT gives the text stored as
                        // timeAssigned and selectedName.
                        val strDate = it.format(
                            DateTimeFormatter.ofPattern(CalendarFormats.YEAR_MONTH_DAY_GUIDE.value))
                        fragment.viewModel.coachWorkoutUiModel.due = strDate

                        val dateAssigned = it.format(DateTimeFormatter.ofPattern(CalendarFormats.MONTH_DAY_YEAR_FORMAT.value))
                        if (dateAssigned != null) {
                            fragment.viewModel.coachWorkoutUiModel.timeAssigned = dateAssigned
                            fragment.viewModel.selectedName = dateAssigned
                        }
                    }
                    // This state is posted even when no date is selected. In that case it carries
                    // the model's earlier due value, or an empty string if there is none.
                    fragment.viewModel.uiState.value = WorkoutDueDateModified(fragment.viewModel.coachWorkoutUiModel.due.orEmpty())
                } else if (fragment.dateViewModel.isFromCoachSide) {
                    val viewModel = fragment.viewModel
                    val date = fragment.selectedDate
                    val workoutId = fragment.dateViewModel.workoutId
                    val workoutState = fragment.dateViewModel.workoutState
                    val formatter = DateTimeFormatter.ofPattern(CalendarFormats.MONTH_DAY_YEAR_FORMAT.value)
                    val formatter1 = DateTimeFormatter.ofPattern(CalendarFormats.YEAR_MONTH_DAY_GUIDE.value)
                    viewModel.selectedName = date?.format(formatter)
                    val due = date?.format(formatter1)
                    // The UI state is set before the job is launched. Every value the job needs is
                    // read here, on the calling thread, before the work moves to IO.
                    viewModel.uiState.value = ExerciseListEmpty.INSTANCE
                    viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                        MarkMissedWorkoutJob(due, workoutState, date, viewModel, workoutId).run()
                    }
                } else {
                    val workoutViewModel = fragment.workoutViewModel
                    val date = fragment.selectedDate
                    val workoutId = fragment.dateViewModel.workoutId
                    val workoutState = fragment.dateViewModel.workoutState
                    val formatter = DateTimeFormatter.ofPattern(CalendarFormats.YEAR_MONTH_DAY_GUIDE.value)
                    val due = date?.format(formatter)
                    val workoutUiModel = workoutViewModel.workout
                    // If the work-out or its inner workout is null, both exercise lists fall back
                    // to empty lists, so updateItemStatus always receives non-null lists.
                    val cooldownSelectedExercises = workoutUiModel?.workout?.cooldownSelectedExercises.orEmpty()
                    val warmupSelectedExercises = workoutUiModel?.workout?.warmupSelectedExercises.orEmpty()
                    workoutViewModel.viewModelScope.launch(workoutViewModel.dispatchers.io()) {
                        updateItemStatus(
                            workoutViewModel,
                            due,
                            workoutState,
                            date,
                            workoutId,
                            cooldownSelectedExercises,
                            warmupSelectedExercises
                        )
                    }
                }
                fragment.dismiss()
            }
        }
    }
}
