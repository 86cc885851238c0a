package co.mellalin.client.ui.workouts.timer

import android.os.Bundle
import android.view.View

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import analytics.Analytics

import base.BindingFragment
import base.Callbacks
import base.DestinationListener

import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.workouts.WorkoutViewModel

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import databinding.FragmentWorkoutTimersBinding

import kotlin.jvm.internal.k_2

import listeners.TabSelectionListeners

import app.ui.habittracker.FunctionObserver

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import tabs.TabStrategies

import app.theme.ThemeColors

import viewmodel.WorkoutTimersViewModel

import workouttimers.WorkoutTimersFragmentArgs
import app.timer.ui.WorkoutTimersPagerAdapter

class WorkoutTimersFragment :
    BindingFragment<FragmentWorkoutTimersBinding>(FragmentWorkoutTimersBinding::inflate) {
    val timersViewModel: WorkoutTimersViewModel by viewModel()
    val sharedViewModel: WorkoutViewModel by activityViewModel()
    val analytics: Analytics by inject()
    lateinit var pagerAdapter: WorkoutTimersPagerAdapter
    val args by navArgs<WorkoutTimersFragmentArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = WorkoutTimersPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false

        // The adapter must already be set here, because attach builds the tabs from the pager's
        // adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabStrategies(this, 3)
        ).attach()

        binding.tabLayout.setSelectedTabIndicatorColor(ThemeColors.accentColor())

        binding.tabLayout.addOnTabSelectedListener(TabSelectionListeners(this, 6))

        // This runs after the selection listener is added, so the listener also sees the first
        // tab.
        binding.tabLayout.getTabAt(0)?.select()

        timersViewModel.workoutId = args.workoutId

        timersViewModel.state.observe(
            viewLifecycleOwner,
            FunctionObserver(Callbacks(this, 23), 24)
        )
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreen("workout_timers", k_2.D0(this), null)
        (activity as? MainActivity)?.setNavigationVisible(true)
        findNavController().addOnDestinationChangedListener(tabSelectionListener)
    }

    override fun onDetach() {
        super.onDetach()
        findNavController()
            .removeOnDestinationChangedListener(tabSelectionListener)
    }

    /**
     * Created once with the fragment, so onResume and onDetach add and remove the same instance.
     */
    val tabSelectionListener = DestinationListener(this, 1)

    companion object {
        const val DEFAULT_ID = 0

        @JvmStatic
        fun configureTab(tab: TabLayout.Tab, fragment: WorkoutTimersFragment, titleRes: Int, iconRes: Int) {
            // The custom view is set before the text and icon so they are shown through this
            // layout.
            tab.setCustomView(R.layout.tab_icon_start)
            // The leading spaces pad the title away from the icon.
            val title = "  ${fragment.getString(titleRes)}"
            tab.text = title
            tab.setIcon(iconRes)
        }
    }
}
