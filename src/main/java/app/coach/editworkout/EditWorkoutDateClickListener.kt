package app.coach.editworkout

import android.view.View
import androidx.lifecycle.viewModelScope
import app.coach.workout.CoachWorkoutDateUpdate
import app.coach.workout.FieldChanged
import app.coach.workout.Loading
import app.ui.CalendarFormats
import app.workout.WorkoutDateUpdate
import co.mellalin.client.ui.coach.editworkout.EditWorkoutDateBottomSheetFragment
import `j$`.time.format.DateTimeFormatter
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
                if (fragment.activityArgs.workoutId == -1L) {
                    // no saved workout yet: only the local model is updated
                    fragment.selectedDate?.let {
                        val strDate = it.format(
                            DateTimeFormatter.ofPattern(CalendarFormats.YEAR_MONTH_DAY_GUIDE.value))
                        fragment.viewModel.coachWorkoutUiModel.due = strDate

                        val dateAssigned = it.format(DateTimeFormatter.ofPattern(CalendarFormats.MONTH_DAY_YEAR_FORMAT.value))
                        if (dateAssigned != null) {
                            fragment.viewModel.coachWorkoutUiModel.timeAssigned = dateAssigned
                            fragment.viewModel.workoutDueDate = dateAssigned
                        }
                    }
                    fragment.viewModel.uiState.k(FieldChanged("due"))
                } else if (fragment.activityArgs.hidden) {
                    val viewModel = fragment.viewModel
                    val date = fragment.selectedDate
                    val workoutId = fragment.activityArgs.workoutId
                    val workoutState = fragment.activityArgs.workoutState
                    val formatter = DateTimeFormatter.ofPattern(CalendarFormats.MONTH_DAY_YEAR_FORMAT.value)
                    val formatter1 = DateTimeFormatter.ofPattern(CalendarFormats.YEAR_MONTH_DAY_GUIDE.value)
                    viewModel.workoutDueDate = date?.format(formatter)
                    val due = date?.format(formatter1)
                    viewModel.uiState.j(Loading)
                    viewModel.viewModelScope.launch(
                        viewModel.dispatcherProvider.io(),
                        block = CoachWorkoutDateUpdate(due, workoutState, date, viewModel, workoutId)
                    )
                } else {
                    val workoutViewModel = fragment.workoutViewModel
                    val date = fragment.selectedDate
                    val workoutId = fragment.activityArgs.workoutId
                    val workoutState = fragment.activityArgs.workoutState
                    val formatter = DateTimeFormatter.ofPattern(CalendarFormats.YEAR_MONTH_DAY_GUIDE.value)
                    val due = date?.format(formatter)
                    val workoutUiModel = workoutViewModel.workoutUiModel
                    val workoutItems = workoutUiModel?.workout?.workoutItems
                    val exerciseItems = workoutUiModel?.workout?.exerciseItems
                    workoutViewModel.viewModelScope.launch(
                        workoutViewModel.dispatcherProvider.io(),
                        block = WorkoutDateUpdate(
                            due,
                            workoutState,
                            date,
                            workoutViewModel,
                            workoutId,
                            workoutItems,
                            exerciseItems
                        )
                    )
                }
                fragment.dismiss()
            }
        }
    }
}
