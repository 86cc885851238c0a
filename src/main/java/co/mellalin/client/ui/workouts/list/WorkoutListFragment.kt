/*
 * Shows the workout list with two ordering tabs, swipe-to-refresh, paging and navigation to a
 * workout's detail screen. onViewCreated sets up the list and the tabs, selects the tab that
 * matches the view model's newestFirst flag, observes stateFlow through a WorkoutStateRenderer and
 * then calls reload. Selecting the other tab flips newestFirst, reloads and empties the adapter.
 * The adapter's second callback asks the view model for the next page.
 */
package co.mellalin.client.ui.workouts.list

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.SessionStore
import app.workout.detail.WorkoutDetailFragmentArgs
import app.binding.WorkoutListBinding
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import app.coach.BaseToolbarFragment
import com.google.android.material.tabs.TabLayout
import ui.workout.WorkoutItemDecoration
import extensions.screenClassName
import analytics.FirebaseEventLogger
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.WorkoutListAdapter
import state.WorkoutListBindingInflater
import state.WorkoutStateRenderer
import app.theme.ThemeColors
import workouts.viewmodel.WorkoutsViewModel

class WorkoutListFragment :
    BaseToolbarFragment<WorkoutListBinding>(WorkoutListBindingInflater) {

    val viewModel by viewModel<WorkoutsViewModel>()
    private val analytics by inject<FirebaseEventLogger>()

    /**
     * Cleared on every tab selection.
     */
    var firstLoad = false

    /**
     * Assigned in onViewCreated, with a new instance for each view; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var linearLayoutManager : LinearLayoutManager

    /**
     * A row tap opens the detail screen and passes the workout's id and uiModel as arguments.
     */
    internal val adapter = WorkoutListAdapter(
        { _, workout ->
            findNavController().navigate(
                R.id.action_details, WorkoutDetailFragmentArgs(workout.workoutId, workout.uiModel).toBundle())
        },
        {
            // Binding the trailing loading row asks for the next page.
            viewModel.loadNextPage()
        })

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.let {
            // The subtitle is the current user's full name, or empty when the session has no user.
            val userId = get<SessionStore>().currentUser()?.user?.fullName ?: ""
            it.setActionBarContent(it.getString(R.string.toolbar_workouts_list_title), userId, "")
            it.showBottomNav()
        }
        analytics.logScreenView("activity", screenClassName(), null)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        linearLayoutManager = LinearLayoutManager(context)
        binding.run {
            recyclerView.layoutManager = linearLayoutManager
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(WorkoutItemDecoration(1))

            val bottomNavColor = ThemeColors.getOrganizationColor()
            // Color.parseColor throws IllegalArgumentException if a theme color string is not a
            // valid color. Both tab text colors are the same, so the selected tab shows only
            // through the indicator and the alpha.
            workoutListTabs.setBackgroundColor(Color.parseColor(bottomNavColor))
            workoutListTabs.setSelectedTabIndicatorColor(Color.parseColor(ThemeColors.getOrganizationTextColor()))
            workoutListTabs.setTabTextColors(Color.parseColor(ThemeColors.getOrganizationTextColor()),
                Color.parseColor(ThemeColors.getOrganizationTextColor()))

            // Tab 0 stands for newestFirst false and tab 1 for newestFirst true.
            val position = if (!viewModel.newestFirst) 0 else 1
            workoutListTabs.getTabAt(position)?.select()
            // The listener is added after the initial select, so that select runs neither
            // onTabSelected nor onTabUnselected; the dimming it would have done is applied by hand
            // just below.
            workoutListTabs.addOnTabSelectedListener(tabListener)
            // Dim the tab that is not selected
            workoutListTabs.getTabAt(
                if (workoutListTabs.selectedTabPosition != 0) 0 else 1)?.view?.alpha = 0.6f
            workoutSwipeRefreshLayout.setOnRefreshListener {
                viewModel.reload()
            }
        }
        viewModel.stateFlow.observe(viewLifecycleOwner, Observer(WorkoutStateRenderer(this)))
        // Loads once per view creation, as refresh does.
        viewModel.reload()
    }

    val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            tab?.view?.alpha = 0.6f
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            firstLoad = false
            val isCompletedSelected = tab.position == 0
            // The tapped tab's ordering differs from the current one only when newestFirst equals
            // isCompletedSelected. For example, newestFirst true with tab 0 tapped gives true ==
            // true, so newestFirst becomes false. A select that already matches the order changes
            // nothing.
            if (viewModel.newestFirst == isCompletedSelected) {
                viewModel.newestFirst = !isCompletedSelected
                viewModel.reload()
                tab.view.alpha = 1f
                // Emptying the adapter removes rows in the old order before the reloaded state
                // arrives.
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
