package co.mellalin.client.ui.coach.activity

import activitylist.CoachActivityAdapter
import adapters.FunctionObserver
import analytics.AnalyticsTracker
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bottomnav.NavigationMenuView
import callbacks.FragmentCallback
import callbacks.ValueComparator
import clicks.SearchClickListener
import co.mellalin.activity.presentation.data.CoachActivityNotificationUiModel
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import app.coach4.CoachActivityCallbacks
import coachactivity.NotificationActionHandler
import coachactivity.NotificationClickHandler
import coachactivity.NotificationCountCallbacks
import coachactivity.SegmentTabListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import common.BindingFragment
import common.ClearActivityBadge
import common.FragmentProducer
import common.MainViewModel
import common.MediatorSourceObserver
import app.coach3.NotificationsViewModel
import common.ViewModelProducer
import databinding.FragmentCoachActivityBinding
import di.Injector
import drawables.VectorIcon
import extensions.Extensions
import feed.CoachActivityFeed
import kotlin.jvm.internal.k_2
import paging.PageCache
import refresh.RefreshListener
import search.SearchQueryListener
import searchview.SearchViewExtensions
import theme.BrandColors

class CoachActivityFragment : BindingFragment(FragmentCoachActivityBinding::inflate) {
    lateinit var adapter: CoachActivityAdapter
    var searchQuery: String? = null
    var pendingNotification: CoachActivityNotificationUiModel? = null
    val analyticsTracker = lazy(LazyThreadSafetyMode.SYNCHRONIZED, Injector(this, null, 24))
    val injectedService = lazy(LazyThreadSafetyMode.SYNCHRONIZED, Injector(this, null, 25))
    val activityFeed = lazy(LazyThreadSafetyMode.SYNCHRONIZED, Injector(this, null, 26))
    val notificationsViewModel = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelProducer(this, FragmentProducer(this, 15), 13)
    )
    /**
     * A value of -1 means no tab is remembered, and setupSegments then selects tab 0.
     */
    var selectedTabIndex = -1
    val tabSelectedListener = SegmentTabListener(this, 0)

    /**
     * Color.parseColor throws IllegalArgumentException if the brand header colour string is
     * malformed.
     */
    override fun applyColors() {
        val binding = requireBinding() as FragmentCoachActivityBinding
        val parseColor = Color.parseColor(BrandColors.headerTextColor())

        (binding.segmentHeader.segmentTabs as TabLayout).setTabTextColors(ColorStateList.valueOf(parseColor))

        val icon = VectorIcon.create(this.getResources(), R.drawable.ic_search_header, this.getContext()?.theme)
            ?.also { it.setTint(parseColor) }
        val header = binding.segmentHeader
        (header.segmentTabs as TabLayout).setSelectedTabIndicatorColor(parseColor)
        (header.segmentSearch as SearchView).findViewById<ImageView>(R.id.search_button).setImageDrawable(icon)
    }

    /**
     * The selected tab's position goes to the feed, so the same query loads different items per
     * tab.
     */
    fun loadActivity(query: String?, refresh: Boolean) {
        val feed = feed()
        val tabs = (requireBinding() as FragmentCoachActivityBinding).segmentHeader.segmentTabs as TabLayout
        feed.load(query, refresh, Extensions.selectedTabPosition(tabs))
    }

    fun feed(): CoachActivityFeed = activityFeed.value as CoachActivityFeed

    /**
     * Tab 1 is the unread tab. A zero count shows the plain label and any other count, negative
     * included, shows the count label. If there is no tab at index 1, nothing happens.
     */
    fun updateUnreadTab(count: Int) {
        val tab = ((requireBinding() as FragmentCoachActivityBinding).segmentHeader.segmentTabs as TabLayout).getTabAt(1)
        if (tab != null) {
            val string = if (count == 0) {
                getString(R.string.activity_coach_unread_tab_text)
            } else {
                getString(R.string.activity_coach_unread_count_tab_text, count)
            }
            tab.setText(string)
        }
    }

    fun expandSearch() {
        val tabs = (requireBinding() as FragmentCoachActivityBinding).segmentHeader.segmentTabs as TabLayout
        Extensions.setVisible(tabs, false)

        val searchView: View = (requireBinding() as FragmentCoachActivityBinding).segmentHeader.segmentSearch as SearchView
        val layoutParams: ViewGroup.MarginLayoutParams = searchView.getLayoutParams() as ViewGroup.MarginLayoutParams
        // -1 is MATCH_PARENT, so the search field spans the header once the tabs are hidden.
        layoutParams.width = -1
        layoutParams.setMarginStart(this.getResources().getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation))
        layoutParams.setMarginEnd(this.getResources().getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation))
        layoutParams.bottomMargin = this.getResources().getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
        searchView.setLayoutParams(layoutParams)
    }

    /**
     * The tab listener is removed while the remembered tab is re-selected, so this restore does
     * not run the listener. It is added back afterwards so that user taps do.
     */
    fun setupSegments() {
        val binding = requireBinding() as FragmentCoachActivityBinding
        (binding.segmentHeader.segmentTabs as TabLayout).removeOnTabSelectedListener(tabSelectedListener)
        val header = binding.segmentHeader
        val tabs = header.segmentTabs as TabLayout
        val index = selectedTabIndex
        val tab = tabs.getTabAt(if (index == -1) 0 else index)
        tab?.select()
        (header.segmentTabs as TabLayout).addOnTabSelectedListener(tabSelectedListener)

        binding.swipeRefresh.setOnRefreshListener(RefreshListener(this, 23))
        val searchView = header.segmentSearch as SearchView
        searchView.setOnSearchClickListener(SearchClickListener(this, 8))
        SearchViewExtensions.doOnClose(searchView, FragmentCallback(this, 29))
        val query = searchQuery
        // The search view is widened when a non-blank query is kept, or when w0 is false.
        if (!query.isNullOrBlank() || !searchView.w0) {
            expandSearch()
        }
        searchView.setOnQueryTextListener(SearchQueryListener(this, 1))
    }

    /**
     * Resets paging to page 1 and drops cached pages, so the next instance loads from the start.
     */
    override fun onDestroy() {
        val pageCache = feed().pageCache as PageCache
        pageCache.page = 1
        val pages = pageCache.pages
        pages.clear()
        pages.values.sortedWith(ValueComparator(7)).toMutableList().clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Clears any notification held from before the pause each time the screen comes back.
        this.pendingNotification = null
        (analyticsTracker.value as AnalyticsTracker).trackScreen("coach_activity", k_2.D0(this), null)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        k_2.V1(this)
        k_2.Q1(R.string.toolbar_activity_coach_title, this, true)

        this.adapter = CoachActivityAdapter(
            CoachActivityCallbacks(this, 2),
            NotificationClickHandler(this),
            NotificationActionHandler(this)
        )

        val binding = requireBinding() as FragmentCoachActivityBinding
        val backgroundColor = BrandColors.headerBackgroundColor()
        (binding.segmentHeader.segmentContainer as ConstraintLayout).setBackgroundColor(Color.parseColor(backgroundColor))
        (binding.segmentHeader.segmentTabs as TabLayout).setBackgroundColor(Color.parseColor(backgroundColor))

        val layoutManager = LinearLayoutManager(requireContext())
        val list = binding.activityList
        list.setLayoutManager(layoutManager)
        // Scroll state is not restored into an empty list. It waits until the adapter has items,
        // so a saved position is not lost before data arrives.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY)
        list.setAdapter(adapter)
        Extensions.observe(this, feed().items, FunctionObserver(CoachActivityCallbacks(this, 0), 13))

        val notifications = notificationsViewModel.value as NotificationsViewModel
        // The unread count reaches the observer through a MediatorLiveData rather than being
        // observed directly.
        val unreadCounts = MediatorLiveData<Any?>()
        val source = notifications.unreadCount()
        unreadCounts.addSource(source, FunctionObserver(MediatorSourceObserver(notifications, unreadCounts, 2), 4))
        Extensions.observe(this, unreadCounts, FunctionObserver(NotificationCountCallbacks(this, 0), 13))
        val badgeUpdates = (notificationsViewModel.value as NotificationsViewModel).badgeUpdates()
        Extensions.observe(this, badgeUpdates, FunctionObserver(NotificationCountCallbacks(this, 1), 13))

        Extensions.observe(this, feed().loading, FunctionObserver(CoachActivityCallbacks(this, 1), 13))
    }

    /**
     * Does nothing unless the host is MainActivity. Showing delegates to the activity. Hiding also
     * tells the main view model to clear the badge, then removes the badge from the activity item.
     */
    fun updateActivityBadge(show: Boolean) {
        val mainActivity = activity as? MainActivity
        if (mainActivity != null) {
            if (show) {
                mainActivity.showActivityBadge()
            } else {
                (mainActivity.mainViewModel.value as MainViewModel).events().send(ClearActivityBadge)
                val menuView = (mainActivity.binding.bottomNavigation as BottomNavigationView).G
                NavigationMenuView.checkItemId(R.id.activity)
                NavigationMenuView.checkItemId(R.id.activity)
                // Removes the badge drawn on the activity tab
                val itemView = menuView.itemViews?.firstOrNull { it.id == R.id.activity }
                if (itemView != null && itemView.badge != null) {
                    val iconView = itemView.iconView
                    if (iconView != null) {
                        // Clipping is turned back on because no badge is left to draw past the
                        // item's bounds.
                        itemView.setClipChildren(true)
                        itemView.setClipToPadding(true)
                        val badge = itemView.badge
                        if (badge != null) {
                            // A badge with a custom parent is drawn as that parent's foreground,
                            // and otherwise as an overlay on the icon. Each case is removed from
                            // where it is drawn.
                            if (badge.customParent() != null) {
                                badge.customParent().setForeground(null)
                            } else {
                                iconView.getOverlay().remove(badge)
                            }
                        }
                    }
                    // The item's badge reference is cleared even when it had no icon view.
                    itemView.badge = null
                }
                val badges = menuView.badges
                // The menu's badge map keeps the activity key but with no badge.
                badges.put(R.id.activity, null)
            }
        }
    }
}
