/*
 * Single callback that fragments hand to observers, dispatching on method. Codes 0 and 2 are
 * keyboard visibility callbacks for the note sheet and the data input sheet, 1 is view state for
 * the data input sheet and is ignored, and any other value is view state for the habit tracker
 * screen. The argument is cast to Boolean or HabitTrackerViewState to match, and receiver to the
 * expected fragment type, so a mismatched pair throws ClassCastException.
 */
package app.ui.habittracker

import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ScreenListBinding
import app.result.NotAuthorized
import co.mellalin.client.ui.habittracker.EditHabitNoteBottomSheetFragment
import co.mellalin.client.ui.habittracker.HabitDataInputBottomSheetFragment
import co.mellalin.client.ui.habittracker.HabitTrackerFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import extensions.showErrorDialog
import habit.goal.Failure
import habit.goal.HabitTrackerDateUpdated
import habit.goal.HabitTrackingDataUpdated
import habit.goal.HabitTrackerViewState
import habit.goal.LoadingState
import views.ViewUtils

class FragmentCallbackAdapter(private val receiver: Any, private val method: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (method) {
            // Codes 0 and 2 differ only in the fragment type that onKeyboardVisibilityChanges
            // casts receiver to.
            0 -> onKeyboardVisibilityChanges(
                keyboardOpen = p1 as Boolean
            )

            1 -> onViewState(
                state = p1 as HabitTrackerViewState
            )

            2 -> onKeyboardVisibilityChanges(
                keyboardOpen = p1 as Boolean
            )

            else -> onViewState(state = p1 as HabitTrackerViewState)
        }
    }

    /**
     * Method 1 only checks the receiver type; every other code that reaches here renders state on
     * HabitTrackerFragment.
     */
    private fun onViewState(state: HabitTrackerViewState) {
        when (method) {
            // The data input sheet does not react to view state updates.
            1 -> receiver as HabitDataInputBottomSheetFragment

            else -> {
                val fragment = receiver as HabitTrackerFragment
                when (state) {
                    is LoadingState -> {
                        // Loading hides the content scroll view and shows the toolbar binding's
                        // root in its place.
                        val binding = fragment.binding as ScreenListBinding
                        ViewUtils.setVisible(binding.scrollView, false)
                        ViewUtils.setVisible(binding.toolbarBinding.root, true)
                    }

                    is HabitTrackerDateUpdated -> {
                        // The date string is shown in searchInput and also passed to
                        // onDateSelected on the goal view model.
                        val dateText = (fragment.binding as ScreenListBinding).searchInput
                        val date = state.updatedDate
                        dateText.setText(date)
                        fragment.habitGoalViewModelLazy.value.onDateSelected(date)
                    }

                    is HabitTrackingDataUpdated -> {
                        val data = state.habitTrackingDataUiModel
                        val habits = data.habits
                        val binding = fragment.binding as ScreenListBinding
                        ViewUtils.setVisible(binding.toolbarBinding.root, false)
                        ViewUtils.setVisible(binding.scrollView, true)
                        val habitList = binding.firstList
                        ViewUtils.setVisible(habitList, true)
                        // Each data update builds a new layout manager and adapter, replacing
                        // whatever the list held before.
                        habitList.layoutManager = LinearLayoutManager(habitList.context)
                        // Open habits use click code 1, and completed habits use code 0.
                        habitList.adapter = HabitTaskAdapter(habits, HabitTrackerClickListener(fragment, 1))

                        val completedBinding = fragment.binding as ScreenListBinding
                        ViewUtils.setVisible(completedBinding.toolbarBinding.root, false)
                        ViewUtils.setVisible(completedBinding.scrollView, true)
                        val completedHabits = data.completedHabits
                        ViewUtils.setVisible(
                            completedBinding.emptyText,
                            completedHabits.isNotEmpty()
                        )
                        val completedList = completedBinding.secondList
                        ViewUtils.setVisible(completedList, true)
                        completedList.layoutManager = LinearLayoutManager(completedList.context)
                        completedList.adapter =
                            HabitTaskAdapter(completedHabits, HabitTrackerClickListener(fragment, 0))
                    }

                    is Failure -> {
                        val error = state.throwable
                        if (error is NotAuthorized) {
                            val adapter = (fragment.binding as ScreenListBinding).firstList.adapter
                            // Content is revealed only if the open habit list already has rows;
                            // with no rows or no adapter, the loading view stays.
                            if ((adapter?.itemCount ?: 0) > 0) {
                                val loadingRoot = (fragment.binding as ScreenListBinding).toolbarBinding.root
                                ViewUtils.setVisible(loadingRoot, false)
                                ViewUtils.setVisible((fragment.binding as ScreenListBinding).scrollView, true)
                            }
                            // The lost-access dialog is shown whether or not the content was
                            // revealed.
                            fragment.showLostAccessDialog()
                        } else {
                            // Other errors go to the generic dialog, together with the state's
                            // fatal flag.
                            fragment.showErrorDialog(error, state.fatal)
                        }
                    }

                    else -> Unit
                }
            }
        }
    }

    /**
     * Only opening the keyboard changes the sheet; closing it leaves the state as it is.
     */
    private fun onKeyboardVisibilityChanges(keyboardOpen: Boolean) {
        when (method) {
            0 -> {
                val fragment = receiver as EditHabitNoteBottomSheetFragment
                // Expand the bottom sheet while the keyboard is shown.
                if (keyboardOpen) {
                    (fragment.dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            else -> {
                // Reached for method 2.
                val fragment = receiver as HabitDataInputBottomSheetFragment
                if (keyboardOpen) {
                    (fragment.dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
