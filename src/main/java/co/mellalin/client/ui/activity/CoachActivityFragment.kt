/*
 * Shows coach activity notifications in a recycler that is fed by ActivityController's activities
 * LiveData, with a tab strip and a search view that decide what is loaded. Every reload goes
 * through activityController.loadActivities with a query, a reset flag and a routine-coach flag.
 * Tab-driven reloads take that flag from isRoutineCoach on the tabs, while search typing always
 * passes false. Tab, refresh and search wiring happens in setupSearch on every emptyState
 * emission, so it must tolerate repeated calls. The selectedTab and searchQuery fields carry state
 * across those calls.
 */
package co.mellalin.client.ui.activity

import activities.ActivityController
import adapters.CoachActivityAdapter
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import androidx.appcompat.widget.SearchView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingFragment
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.client.R
import com.google.android.material.tabs.TabLayout
import databinding.FragmentCoachActivityBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import utils.isRoutineCoach
import utils.observe
import utils.screenName
import utils.setToolbarTitle
import utils.showToolbar
import utils.toggleVisibility
import viewmodel.WorkoutOperationsViewModel
import views.onSearchClosed

class CoachActivityFragment() : BindingFragment<FragmentCoachActivityBinding>(FragmentCoachActivityBinding::inflate) {

    private val analytics by inject<AnalyticsTracker>()
    private val activityController by inject<ActivityController>()
    private val viewModel by sharedViewModel<WorkoutOperationsViewModel>()

    /**
     * Set by the adapter's click callback and cleared in onResume. While it is non-null, clearing
     * the search text does not trigger a reload.
     */
    private var selectedNotification: CoachActivityNotificationUiModel? = null
    private lateinit var adapter: CoachActivityAdapter
    /**
     * Null means no active search. It is set by typing or submitting and cleared when the text
     * goes blank or the search view is closed.
     */
    private var searchQuery: String? = null

    private fun setupToolbar() {
        showToolbar(this)
        setToolbarTitle(R.string.toolbar_activity_coach_title, this, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        // The first callback records the tapped notification. The second reloads with the current
        // searchQuery and reset false.
        adapter = CoachActivityAdapter(
            { notification -> selectedNotification = notification },
            { reloadActivities(searchQuery, false) }
        )

        with(binding.coachActivityRecycler) {
            layoutManager = LinearLayoutManager(requireContext())
            // Holds back scroll-state restoration until the adapter has items, so an initial empty
            // list does not consume the saved position.
            this@CoachActivityFragment.adapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            adapter = this@CoachActivityFragment.adapter
        }

        observe(activityController.activities) { adapter.submitList(it) }

        // Forwards every emptyState value. The observer below calls setupSearch on each emission,
        // whatever the value is.
        val triggerLiveData = MediatorLiveData<Boolean>()
        triggerLiveData.addSource(viewModel.emptyState()) { triggerLiveData.value = it }

        observe(triggerLiveData) { setupSearch() }
        // Each selectedOption change reloads with no query and reset true.
        observe(viewModel.selectedOption()) { reloadActivities() }
    }

    override fun onResume() {
        super.onResume()

        // Clearing this on resume lets a blank query reload the list again after returning from a
        // tapped notification.
        selectedNotification = null

        analytics.trackScreen(
            "coach_activity",
            screenName(this),
            null
        )
    }

    override fun onDestroyView() {
        // Clears the controller's subscriptions before the view goes away.
        activityController.subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * A value of -1 means no tab has been chosen yet, so setupSearch falls back to DEFAULT_TAB.
     */
    private var selectedTab = -1

    private fun setupSearch() {
        val tabLayout = binding.segmentControl.segmentTabs

        // Clear any listeners that might have been previously added
        tabLayout.removeOnTabSelectedListener(tabListener)

        // The tab is selected while the listener is detached, so this programmatic selection does
        // not call onTabSelected or start a reload.
        tabLayout.getTabAt(if (selectedTab == -1) DEFAULT_TAB else selectedTab)
            ?.select()

        tabLayout.addOnTabSelectedListener(tabListener)

        // Pull-to-refresh resets the list using the query only when the search view is expanded;
        // see getCurrentRoute.
        binding.coachActivitySwipeRefreshLayout.setOnRefreshListener {
            val route = getCurrentRoute()
            activityController.loadActivities(route, true, binding.segmentControl.segmentTabs.isRoutineCoach())
        }

        binding.segmentControl.segmentSearch.setOnSearchClickListener {
            expandSearchBar()
        }

        val searchCloseButton = binding.segmentControl.segmentSearch
        // The list is reloaded only if a non-blank query had filtered it; otherwise it is already
        // unfiltered.
        searchCloseButton.onSearchClosed {
            // explicitly collapsed search, restore activity list
            if(!searchQuery.isNullOrBlank()) {
                reloadActivities()
            }
            searchQuery = null
            binding.segmentControl.segmentTabs.toggleVisibility(true)
            binding.segmentControl.segmentSearch.onActionViewCollapsed()
            searchCloseButton.updateLayoutParams<MarginLayoutParams> {
                width = WRAP_CONTENT
                marginStart = resources.getDimensionPixelOffset(R.dimen.zero)
                marginEnd = resources.getDimensionPixelOffset(R.dimen.zero)
                bottomMargin = resources.getDimensionPixelOffset(R.dimen.zero)
            }
        }


        val searchQueryLive = searchQuery
        // On repeated setup, the search bar is kept expanded if a query exists or the view is
        // already open.
        if (!searchQueryLive.isNullOrBlank() || !binding.segmentControl.segmentSearch.isIconified) {
            expandSearchBar()
        }

        binding.segmentControl.segmentSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Blank text drops the query and reloads without reset, unless a notification was
                // just tapped.
                if (newText.isNullOrBlank()) {
                    searchQuery = null
                    if (selectedNotification == null) {
                        reloadActivities(null, false)
                    }
                } else {
                    searchQuery = newText
                    // Returning false from both callbacks leaves the SearchView's default handling
                    // in place.
                    activityController.loadActivities(newText, true, false)
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                searchQuery = query
                activityController.loadActivities(query, true, false)
                return false
            }
        })
    }

    /**
     * Hides the tabs and stretches the search view to full width, with margins taken from a
     * dimension resource.
     */
    private fun expandSearchBar() {
        // hide the other tab items
        binding.segmentControl.segmentTabs.toggleVisibility(false)

        binding.segmentControl.segmentSearch.updateLayoutParams<MarginLayoutParams> {
            width = MATCH_PARENT
            marginStart = resources.getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
            marginEnd = resources.getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
            bottomMargin = resources.getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
        }
    }

    private val tabListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
            // Reselecting the current tab only scrolls the list to the top and does not reload it.
            binding.coachActivityRecycler.scrollToPosition(0)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            selectedTab = tab.position
            reloadActivities()
        }
        override fun onTabUnselected(tab: TabLayout.Tab) = Unit
    }

    /**
     * For example, with searchQuery "yoga" and the search view collapsed, this returns null, so
     * refresh loads unfiltered.
     */
    private fun getCurrentRoute(): String? {
        return if(binding.segmentControl.segmentSearch.isIconified) {
            null
        } else {
            searchQuery
        }
    }

    /**
     * Called with no arguments, this gives an unfiltered load with reset true.
     */
    private fun reloadActivities(query: String? = null, reset: Boolean = true) {
        activityController.loadActivities(query, reset, binding.segmentControl.segmentTabs.isRoutineCoach())
    }

    companion object {

        /**
         * Index of the tab selected on first setup.
         */
        const val DEFAULT_TAB = 0
    }
}
