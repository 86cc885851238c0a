package co.mellalin.client.ui.workouts.list

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.SessionStore
import app.binding.WorkoutListBinding
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import app.coach.BaseToolbarFragment
import com.google.android.material.tabs.TabLayout
import ui.workout.WorkoutItemDecoration
import kotlin.jvm.internal.k_2
import analytics.FirebaseEventLogger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.WorkoutListAdapter
import state.WorkoutListBindingInflater
import app.theme.ThemeColors
import utils.ViewUtils
import workouts.WorkoutsViewModel

/**
 * The tabs switch between the completed list (tab 0) and the other list (tab 1).
 */
class WorkoutListFragment :
    BaseToolbarFragment<WorkoutListBinding>(WorkoutListBindingInflater) {

    private val viewModel by viewModel<WorkoutsViewModel>()
    private val analytics by inject<FirebaseEventLogger>()

    /**
     * false means the next list emission scrolls to the top. The first emission and each tab
     * switch leave it false.
     */
    var firstLoad = false

    lateinit var linearLayoutManager : LinearLayoutManager

    val adapter = WorkoutListAdapter(
        {
            findNavController().navigate(WorkoutListFragmentDirections.actionDetails(it))
        },
        {
            // The list reloads only when toggleTitle reports a change.
            if (viewModel.toggleTitle(it))
                viewModel.loadWorkouts(null)
        })

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.let {
            // With no current user, the subtitle is empty.
            val userId = (ThemeColors.sessionStore() as SessionStore).currentUser()?.user ?: ""
            it.setToolbarTitle(it.getString(R.string.toolbar_workouts_list_title),
                subtitle = userId)
        }
        k_2.V1(this)
        analytics.logScreenView("activity", k_2.D0(this), null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        linearLayoutManager = LinearLayoutManager(context)
        binding.run {
            list.layoutManager = linearLayoutManager
            list.adapter = adapter
            list.addItemDecoration(WorkoutItemDecoration(1))

            // Color.parseColor throws IllegalArgumentException if the organization text colour
            // string cannot be parsed.
            val bottomNavColor = ThemeColors.getOrganizationColor()
            tabs.setBackgroundColor(bottomNavColor)
            tabs.setSelectedTabIndicatorColor(Color.parseColor(ThemeColors.getOrganizationTextColor()))
            tabs.setTabTextColors(Color.parseColor(ThemeColors.getOrganizationTextColor()),
                Color.parseColor(ThemeColors.getOrganizationTextColor()))

            // The listener is added after the restored tab is selected, so restoring the tab does
            // not trigger onTabSelected and a second load.
            val position = if (viewModel.isCompleted) 0 else 1
            tabs.getTabAt(position)?.select()
            tabs.addOnTabSelectedListener(tabListener)
            // Dim the tab that is not selected
            tabs.getTabAt(
                if (tabs.selectedTabPosition != 0) 0 else 1)?.view?.alpha = 0.6f
            swiperefresh.setOnRefreshListener {
                viewModel.loadWorkouts(null)
            }
        }
        ViewUtils.observe(this, viewModel.workouts) {
            // Read before submitList replaces the contents.
            val currentItem = linearLayoutManager.findFirstVisibleItemPosition()
            adapter.titles = viewModel.titles
            adapter.submitList(it)
            linearLayoutManager.scrollToPosition(if (firstLoad) {
                currentItem + it.size
            } else {
                firstLoad = true
                0
            })
        }
        // Loads once per view creation. The null argument is the same one used by refresh and
        // title toggling.
        viewModel.loadWorkouts(null)
    }

    val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.view?.alpha = 0.6f
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            // The next emission, which holds the new tab's list, scrolls back to the top.
            firstLoad = false
            val isCompletedSelected = tab.position == 0
            // Only when a load is started does the tab become fully opaque and the old list clear.
            // Otherwise the tab stays dimmed and the old rows remain.
            if (viewModel.loadWorkouts(isCompletedSelected)) {
                tab.view.alpha = 1f
                adapter.submitList(null)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
