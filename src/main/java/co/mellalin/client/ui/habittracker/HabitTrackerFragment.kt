package co.mellalin.client.ui.habittracker

import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.binding.ScreenListBinding
import app.coach.BaseToolbarFragment
import app.habit.model.HabitTrackingData
import app.support.navigateSafe
import app.theme.ThemeColors
import app.ui.habittracker.FragmentCallbackAdapter
import app.ui.habittracker.HabitTrackerBindingInflater
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import extensions.formatToOneDecimal
import extensions.observeLiveData
import extensions.updateToolbar
import habit.goal.HabitGoalViewModel
import java.time.LocalDate
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Start screen of the habit tracker tab: the day's habit tasks and the completed ones. The date
 * opens the calendar sheet, the toolbar's notes item the day's notes, a task its input sheet.
 */
class HabitTrackerFragment : BaseToolbarFragment<ScreenListBinding>(HabitTrackerBindingInflater.instance) {

    /** The activity's, so the input, notes and date sheets read and change the same day. */
    val habitGoalViewModelLazy = activityViewModel<HabitGoalViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar(getString(R.string.tab_habit_tracker), false)
        (activity as? MainActivity)?.run {
            setAppBarEnabled(true)
            showBottomNav()
        }

        // The notes item (FragmentMenuProvider type 3).
        (requireActivity() as MenuHost).addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.add("Navigate to Notes").apply {
                    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_notes)
                    if (drawable != null) {
                        DrawableCompat.setTint(drawable, Color.parseColor(ThemeColors.getOrganizationTextColor()))
                    }
                    icon = drawable
                    setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.title != "Navigate to Notes") return false
                // An empty bundle, so the notes sheet opens with no arguments.
                findNavController().navigateSafe(R.id.action_habitTrackerFragment_to_editNotesBottomSheetFragment, Bundle(0))
                return true
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The date opens the calendar (ClickDispatcher kind 12).
        binding.searchInput.setOnClickListener {
            findNavController().navigateSafe(R.id.action_habitTrackerFragment_to_editHabitDateBottomSheetFragment)
        }

        val viewModel = habitGoalViewModelLazy.value
        observeLiveData(viewLifecycleOwner, viewModel.uiState, FragmentCallbackAdapter(this, 3))
        // The goal shows in each task's input sheet.
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) { viewModel.loadGoalModel() }
        // The picked day, else today: its date is shown and its tasks loaded.
        viewModel.formatDate(viewModel.selectedDate ?: LocalDate.now())
    }

    /** Opens the input sheet of [task], with the day's value. */
    fun openTask(task: HabitTrackingData) {
        val data = HabitTaskBottomSheetData(
            task.trackingId,
            task.type,
            task.color,
            task.taskName,
            getString(task.prompt),
            // The sheet shows the goal of the view model's uiModel.
            0,
            task.value,
            task.maxValue,
            getString(R.string.habit_tracker_max_value_error, task.maxValue.formatToOneDecimal()),
        )
        findNavController().navigateSafe(
            R.id.action_habitTrackerFragment_to_habitTaskDataInputBottomSheetFragment,
            bundleOf("habitTaskData" to data)
        )
    }

    /**
     * Habit tracking is no longer open to this client (DispatchingLambda kind 8): the dialog can't
     * be cancelled, and OK rebuilds the tabs without the tracker.
     */
    fun showLostAccessDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.lost_access)
            .setMessage(R.string.lost_access_message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { _, _ ->
                (requireActivity() as MainActivity).setBottomNavMenu(false)
            }
            .show()
    }
}
