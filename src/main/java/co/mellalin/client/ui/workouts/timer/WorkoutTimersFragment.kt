/*
 * Shows a workout's timers as pages in a view pager driven by a tab strip, and passes the workout
 * id from the navigation arguments to an activity-scoped stopwatch view model. In onViewCreated,
 * the adapter, tab mediator, indicator colour and tab listener are wired in that order, then the
 * view model's Failed state is reported and shown as a dialog. The object held in
 * tabSelectionListener is registered with the nav controller on resume and removed on pause and on
 * detach. The companion's configureTab gives a tab its custom layout, title and icon.
 */
package co.mellalin.client.ui.workouts.timer

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import analytics.FirebaseEventLogger

import app.binding.FragmentWorkoutTimersBinding
import app.coach.BaseToolbarFragment
import app.ui.timer.Failed
import app.ui.timer.StopwatchViewModel
import app.workout2.WorkoutItemViewModel

import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import extensions.errorReporter
import extensions.screenClassName
import extensions.showErrorDialog

import app.ui.habittracker.FunctionObserver

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

import tabs.TabStrategies

import app.theme.ThemeColors

import workouttimers.WorkoutTimersFragmentArgs
import app.timer.ui.WorkoutTimersBindingInflater
import app.timer.ui.WorkoutTimersPagerAdapter

class WorkoutTimersFragment :
    BaseToolbarFragment<FragmentWorkoutTimersBinding>(WorkoutTimersBindingInflater) {
    val timersViewModel: StopwatchViewModel by activityViewModel()
    val sharedViewModel: WorkoutItemViewModel by activityViewModel()
    val analytics: FirebaseEventLogger by inject()
    lateinit var pagerAdapter: WorkoutTimersPagerAdapter
    val args by navArgs<WorkoutTimersFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // pagerAdapter is lateinit and assigned only here, so reading it before onViewCreated
        // throws.
        pagerAdapter = WorkoutTimersPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // With swiping off, the page changes only when a tab is selected, through the mediator.
        binding.viewPager.isUserInputEnabled = false

        // attach() needs the pager to already have its adapter, because the mediator builds one
        // tab per adapter page.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabStrategies(this)
        ).attach()

        // Color.parseColor throws IllegalArgumentException if the organization colour string can't
        // be parsed.
        binding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(ThemeColors.getOrganizationTextColor()))

        val tabListener = TimerTabListener(this)
        binding.tabLayout.addOnTabSelectedListener(tabListener)

        // Every tab starts gray; the first, already selected, is reselected here, which turns it
        // white.
        (0 until binding.tabLayout.tabCount).forEach { tabListener.onTabUnselected(binding.tabLayout.getTabAt(it)) }
        binding.tabLayout.getTabAt(0)?.select()

        // The view model is activity-scoped, so it keeps this id after the view is gone, and each
        // new view overwrites it.
        timersViewModel.workoutId = args.workoutId

        // Observing through viewLifecycleOwner stops delivery when the view is destroyed, so a
        // recreated view never stacks a second observer.
        timersViewModel.state.observe(
            viewLifecycleOwner,
            FunctionObserver { viewState ->
                // Only Failed is handled here. The error is reported before the dialog is shown.
                if (viewState !is Failed) {
                    return@FunctionObserver
                }
                errorReporter().report(viewState.throwable)
                // If the fragment has no context, the error is still reported but no dialog is
                // shown.
                context?.showErrorDialog(R.string.error_generic_title, R.string.error_generic_message, false)
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the screen is shown.
        analytics.logScreenView("workout_timers", screenClassName(), null)
        (activity as? MainActivity)?.showBottomNav()
        // Adding on resume and removing on pause limits the listener to the time this fragment is
        // in the foreground.
        findNavController().addOnDestinationChangedListener(tabSelectionListener)
    }

    override fun onPause() {
        super.onPause()
        findNavController().removeOnDestinationChangedListener(tabSelectionListener)
    }

    override fun onDetach() {
        super.onDetach()
        findNavController()
            .removeOnDestinationChangedListener(tabSelectionListener)
    }

    /**
     * A single instance made at construction, so removeOnDestinationChangedListener gets the same
     * object that was added.
     */
    val tabSelectionListener = TimersExitListener(this)

    companion object {
        const val DEFAULT_ID = 0

        @JvmStatic
        fun configureTab(tab: TabLayout.Tab, fragment: WorkoutTimersFragment, titleRes: Int, iconRes: Int) {
            tab.setCustomView(R.layout.tab_icon_start)
            val title = "  ${fragment.getString(titleRes)}"
            tab.text = title
            tab.setIcon(iconRes)
        }
    }
}
