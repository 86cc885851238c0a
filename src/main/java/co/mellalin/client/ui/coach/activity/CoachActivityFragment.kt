/*
 * Activity feed for a coach: a paged list of workout notifications under an All tab and an Unread
 * tab, with a search box in the header. Tab changes, search text, pull-to-refresh and reaching the
 * last row all call NotificationsViewModel with the current query and whether tab 1 is selected.
 * The view model's uiState comes back to onViewState, which redraws the list, and
 * notificationsLiveData comes back to observeUnreadCount, which updates one row, the unread tab
 * title and the bottom-nav badge. A tap stores the notification in pendingNotification, marks it
 * read in the background and opens the workout; a feed delivered while one is pending is patched
 * locally.
 */
package co.mellalin.client.ui.coach.activity

import analytics.FirebaseEventLogger
import analytics.MixpanelEventLogger
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import app.binding.ListRefreshBinding
import app.coach.BaseToolbarFragment
import app.coach2.NotificationRepository
import app.coach.model.ActivityNotificationType
import app.coach.model.SaveResult
import app.coach3.DisplayNotifications
import app.coach3.NotificationsEmpty
import app.coach3.NotificationsFailure
import app.coach3.NotificationsLoading
import app.coach3.NotificationsUiState
import app.coach3.NotificationsViewModel
import app.coach3.saveWorkoutJob
import app.support.navController
import app.support.navigateSafe
import app.support.showError
import coach.activity.ui.NotificationDivider
import coach.activity.ui.NotificationItem
import coach.activity.ui.NotificationItem2
import kotlinx.coroutines.launch
import app.coach4.CoachActivityInflater
import app.coach.notifications2.CoachNotificationAdapter
import app.extensions.setVisible
import com.google.android.material.tabs.TabLayout
import extensions.observeLiveData
import extensions.screenClassName
import extensions.updateToolbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.ThemeColors

class CoachActivityFragment : BaseToolbarFragment<ListRefreshBinding>(CoachActivityInflater) {
    /**
     * Created in onViewCreated; onViewState, observeUnreadCount and loadMore read it, so they must
     * not run before then.
     */
    lateinit var adapter: CoachNotificationAdapter
    /**
     * Last non-blank query typed or submitted, or null once the search is closed or cleared;
     * loadMore and pull-to-refresh reuse it.
     */
    var searchQuery: String? = null
    /**
     * Set by onItemClick and cleared in onResume. While it is set, clearing the search text does
     * not reload the feed, and the next DisplayNotifications marks this item read locally.
     */
    var pendingNotification: CoachActivityNotificationUiModel? = null
    /**
     * Screen views are logged here, while notification clicks go to the Mixpanel tracker below.
     */
    val analyticsTracker: FirebaseEventLogger by inject()
    val tracker: MixpanelEventLogger by inject()
    val viewModel: NotificationsViewModel by viewModel()
    /**
     * A value of -1 means no tab is remembered, and setupTabsAndSearch then selects tab 0.
     */
    var selectedTab = -1

    /**
     * Both getters read through the current binding on every access, so they are valid only while
     * the view exists.
     */
    private val tabs get() = binding.loadingBinding.segmentTabs as TabLayout

    private val searchView get() = binding.loadingBinding.segmentSearch as SearchView

    /** The All and Unread tabs (TabSelectionHandler's kind 0). */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            selectedTab = tab.position
            // The reload passes no query, although searchQuery keeps its value.
            applySearchFilter(null, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) = Unit

        override fun onTabReselected(tab: TabLayout.Tab) {
            // Reselecting a tab only scrolls to the top; it does not reload.
            binding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * Tints the tab text, the tab indicator and the search icon with the organization text color.
     * If the vector cannot be created, the icon is set to null.
     */
    override fun setUp() {
        val parseColor = Color.parseColor(ThemeColors.getOrganizationTextColor())

        tabs.setTabTextColors(ColorStateList.valueOf(parseColor))

        val icon = VectorDrawableCompat.create(this.getResources(), R.drawable.ic_search_header, this.getContext()?.theme)
            ?.also { it.setTint(parseColor) }
        tabs.setSelectedTabIndicatorColor(parseColor)
        searchView.findViewById<ImageView>(R.id.search_button).setImageDrawable(icon)
    }

    /**
     * The selected tab's position goes to the feed, so the same query loads different items per
     * tab: tab 1 keeps the unread ones.
     */
    fun applySearchFilter(query: String?, refresh: Boolean) {
        viewModel.loadNotifications(query, refresh, tabs.selectedTabPosition == 1)
    }

    /** The next page of the feed, when its last row comes into view. */
    fun loadMore() {
        viewModel.loadMoreNotifications(searchQuery, tabs.selectedTabPosition == 1)
    }

    /**
     * A count of 0 shows the plain title; 3 fills the counted format with 3. Nothing changes if
     * there is no tab at index 1.
     */
    fun updateUnreadTab(count: Int) {
        val tab = tabs.getTabAt(1)
        if (tab != null) {
            val string = if (count == 0) {
                getString(R.string.activity_coach_unread_tab_text)
            } else {
                getString(R.string.activity_coach_unread_count_tab_text, count)
            }
            tab.setText(string)
        }
    }

    /**
     * Hides the tabs and stretches the search view across the header. The same dimension is used
     * for the start, end and bottom margins.
     */
    fun expandSearch() {
        tabs.setVisible(false)

        val searchView: View = searchView
        val layoutParams: ViewGroup.MarginLayoutParams = searchView.getLayoutParams() as ViewGroup.MarginLayoutParams
        // -1 is MATCH_PARENT.
        layoutParams.width = -1
        layoutParams.setMarginStart(this.getResources().getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation))
        layoutParams.setMarginEnd(this.getResources().getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation))
        layoutParams.bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
        searchView.setLayoutParams(layoutParams)
    }

    fun setupTabsAndSearch() {
        // The listener is detached while the remembered tab is selected again, so select() does
        // not fire onTabSelected and reload the feed. It is attached again right after. This runs
        // on every empty or loaded state, and the set* listeners below replace the previous ones.
        tabs.removeOnTabSelectedListener(tabSelectedListener)
        val index = selectedTab
        val tab = tabs.getTabAt(if (index == -1) 0 else index)
        tab?.select()
        tabs.addOnTabSelectedListener(tabSelectedListener)

        binding.refreshLayout.setOnRefreshListener {
            // Pull-to-refresh keeps the query only while the search view is open.
            applySearchFilter(if (searchView.isIconified) null else searchQuery, true)
        }
        searchView.setOnSearchClickListener { expandSearch() }
        searchView.setOnCloseListener {
            // explicitly collapsed search, restore activity list
            if (!searchQuery.isNullOrBlank()) {
                applySearchFilter(null, true)
            }
            searchQuery = null
            tabs.setVisible(true)
            // Returning false lets SearchView collapse itself as usual.
            false
        }
        val query = searchQuery
        // The search view is widened when a non-blank query is kept, or while it is open.
        if (!query.isNullOrBlank() || !searchView.isIconified) {
            expandSearch()
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String?): Boolean {
                // Cleared text reloads the unfiltered feed only if a query was active and no
                // tapped notification is pending.
                if (newText.isNullOrBlank()) {
                    if (pendingNotification == null && !searchQuery.isNullOrBlank()) {
                        searchQuery = null
                        applySearchFilter(null, true)
                    }
                } else {
                    searchQuery = newText
                    applySearchFilter(newText, true)
                }
                // Returning false leaves SearchView's default handling in place for both
                // callbacks.
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                searchQuery = query
                applySearchFilter(query, true)
                return false
            }
        })
    }

    /**
     * Before the fragment goes away, the shared page cache is emptied and its generation set back
     * to 1. The cast throws if the repository is another implementation.
     */
    override fun onDestroy() {
        (viewModel.notificationRepository as NotificationRepository).let { pageCache ->
            pageCache.generation = 1
            pageCache.cache.clear()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Only feed states delivered between a tap and the next resume see the pending
        // notification.
        this.pendingNotification = null
        analyticsTracker.logScreenView("coach_activity", screenClassName(), null)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (activity as? MainActivity)?.showBottomNav()
        updateToolbar(getString(R.string.toolbar_activity_coach_title), true)

        // The callbacks are: tap, reaching the end of the list, and toggling read state. A toggle
        // sends the opposite of the current isRead, together with the row position, so the result
        // can update that row.
        this.adapter = CoachNotificationAdapter(
            { onItemClick(it) },
            { loadMore() },
            { notification, position -> viewModel.saveWorkoutItem(notification.id.toLong(), !notification.isRead, position) }
        )

        val binding = binding
        val backgroundColor = ThemeColors.getOrganizationColor()
        (binding.loadingBinding.tabsContainer as ConstraintLayout).setBackgroundColor(Color.parseColor(backgroundColor))
        tabs.setBackgroundColor(Color.parseColor(backgroundColor))

        val layoutManager = LinearLayoutManager(requireContext())
        val list = binding.recyclerView
        list.setLayoutManager(layoutManager)
        // The RecyclerView waits until the adapter has items before restoring the saved scroll
        // position.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        list.setAdapter(adapter)
        setupTabsAndSearch()
        observeLiveData(viewLifecycleOwner, viewModel.uiState) { onViewState(it) }
        // A notification marked read or unread: the unread count, the badge and its row.
        observeLiveData(viewLifecycleOwner, viewModel.notificationsLiveData) { observeUnreadCount(it) }
    }

    /**
     * Does nothing unless the host is MainActivity. Showing delegates to the activity; hiding
     * removes the badge from the activity item.
     */
    fun updateActivityBadge(show: Boolean) {
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            if (show) {
                mainActivity.showActivityBadge()
            } else {
                mainActivity.binding.bottomNavigationView.removeBadge(R.id.activity)
            }
        }
    }

    /** The feed's state: loading, empty, its notifications, or an error (CoachActivityCallbacks' kind 0). */
    fun onViewState(state: NotificationsUiState) {
        val fragment = this
        when (state) {
            is NotificationsLoading -> {
                val binding = fragment.binding
                binding.toolbarBinding.root.setVisible(true)
                binding.recyclerView.setVisible(false)
                binding.emptyBinding.root.setVisible(false)
                (binding.toolbarBinding.content as TextView).text = fragment.getString(R.string.activity_coach_list_loading)
                binding.refreshLayout.isRefreshing = false
            }

            is NotificationsEmpty -> {
                val binding = fragment.binding
                binding.toolbarBinding.root.setVisible(false)
                binding.recyclerView.setVisible(false)
                val empty = binding.emptyBinding
                empty.root.setVisible(true)
                empty.initialsText.text = fragment.getString(R.string.activity_coach_empty_text)
                empty.profileIcon.setImageResource(R.drawable.ic_empty_conversations)
                (binding.loadingBinding.segmentTabs as TabLayout).getTabAt(1)
                    ?.setText(fragment.getString(R.string.activity_coach_unread_tab_text))
                fragment.setupTabsAndSearch()
            }

            is DisplayNotifications -> {
                // Example: a pending unread item with count 3 becomes read, and the count drops to
                // 2 with hasUnreadNotification still true. From count 1 it drops to 0 and the flag
                // becomes false. The copy shares its elements with items, so setting isRead
                // changes the delivered notification itself.
                if (fragment.pendingNotification != null) {
                    val vm = fragment.viewModel
                    val pending = fragment.pendingNotification
                    val tabs = (fragment.binding).loadingBinding.segmentTabs as TabLayout
                    val isUnread = tabs.selectedTabPosition == 1
                    val paginated = state.paginatedNotifications
                    val mutable = paginated.items.toMutableList()
                    val unreadBefore = paginated.count
                    if (pending != null && !pending.isRead) {
                        mutable.firstOrNull { it == pending }?.isRead = true
                        paginated.count = unreadBefore - 1
                        state.hasUnreadNotification = paginated.count > 0
                    }
                    // On the Unread tab the item is also removed from the delivered list, which
                    // must be mutable at runtime or the cast throws. If that empties the list, the
                    // state is set to NotificationsEmpty.
                    if (isUnread) {
                        val currentItems = paginated.items
                        (currentItems as MutableCollection<CoachActivityNotificationUiModel?>).remove(pending)
                        if (currentItems.isEmpty()) vm.mutableUiState.value = NotificationsEmpty
                    }
                }
                fragment.setupTabsAndSearch()
                val binding = fragment.binding
                binding.toolbarBinding.root.setVisible(false)
                binding.emptyBinding.root.setVisible(false)
                binding.recyclerView.setVisible(true)

                val adapter = fragment.adapter
                val paginated = state.paginatedNotifications
                // Each notification becomes a NotificationItem, and a trailing NotificationDivider
                // row is added only while paginated.hasMore is true.
                val items = paginated.items
                    .toMutableList()
                    .map { NotificationItem(it) }
                    .toMutableList<NotificationItem2>()
                if (paginated.hasMore) items.add(NotificationDivider)
                // The whole list is replaced and rebound on every delivery.
                adapter.items.clear()
                adapter.items.addAll(items)
                adapter.notifyDataSetChanged()

                binding.refreshLayout.isRefreshing = false
                // The tab shows paginated.count and the badge follows hasUnreadNotification, both
                // possibly lowered by the patch above.
                fragment.updateUnreadTab(paginated.count)
                fragment.updateActivityBadge(state.hasUnreadNotification)
            }

            is NotificationsFailure ->
                fragment.showError(state.throwable, state.fatal)

            else -> Unit
        }
    }

    /** A notification marked read or unread: the badge, the unread tab and its row (CoachActivityCallbacks' kind 1). */
    fun observeUnreadCount(update: SaveResult) {
        val fragment = this
        val count = update.unreadCount
        fragment.updateActivityBadge(count > 0)
        fragment.updateUnreadTab(count)

        val adapter = fragment.adapter
        val position = update.position
        // An index outside the list, such as -1, and a divider row both leave the rows untouched.
        val item = adapter.items.getOrNull(position)
        if (item is NotificationItem) {
            item.notification.isRead = update.isRead
            adapter.notifyItemChanged(position)
        }
    }

    /** A tapped notification is marked read and its workout opens (CoachActivityCallbacks' kind 2). */
    fun onItemClick(notification: CoachActivityNotificationUiModel) {
        val fragment = this
        fragment.pendingNotification = notification
        val notificationId = notification.id
        if (!notification.isRead) {
            val viewModel = fragment.viewModel
            // The save runs on the IO dispatcher in the view model's scope, so navigating away
            // does not cancel it. It passes -1 as the position.
            viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
                saveWorkoutJob(viewModel, notificationId.toLong(), true, -1)
            }
        }
        val event = notification.event
        // The client and notification ids are widened to Long, and the associated ids are sent as
        // a LongArray.
        val bundle = bundleOf(
            "workoutId" to notification.targetId,
            "clientId" to notification.clientId.toLong(),
            "eventType" to event.value,
            "notificationId" to notificationId.toLong(),
            "associatedNotificationByWorkout" to notification.associatedNotificationByWorkout.toLongArray(),
        )
        fragment.tracker.trackEvent(
            when (event) {
                ActivityNotificationType.COMPLETED_WORKOUT -> "android-coach-activity-viewCompletedworkout"
                ActivityNotificationType.NEW_COMMENT -> "android-coach-activity-viewWorkoutcomment"
            },
        )
        fragment.navController.navigateSafe(
            R.id.action_coachActivityFragment_to_coachWorkoutDetails,
            bundle,
        )
    }
}
