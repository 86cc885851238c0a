package co.mellalin.client.ui.messages

import app.messages2.ConversationListAdapter
import analytics.FirebaseEventLogger
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MediatorLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.auth.SessionProvider
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import com.google.android.material.tabs.TabLayout
import app.coach.BaseToolbarFragment
import app.coach.CoachViewModel
import app.coach.PushEvent
import app.coach.PushMessageFilter
import app.observers.Observer
import app.binding.SwipeListWithFilterBinding
import app.binding.inflateSwipeListWithFilter
import app.widget.UserRole
import conversation.ui.ConversationListItem
import conversation.ui.LoadingRow
import extensions.observeLiveData
import extensions.screenClassName
import extensions.updateToolbar
import extensions.visible
import main.MainViewModel
import app.messages.ui.ConversationStateChangedHandler
import app.messages.ui.LoadMoreHandler
import app.messages.ui.MessageClickHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.ThemeColors
import app.messages3.ConversationsViewModel
import app.messages3.DisplayConversations
import app.messages3.EmptyConversations
import app.messages3.Failure
import app.messages3.LoadingConversations
import main.UnreadBadge
import main.UnreadBadgeViewModel

class ConversationListFragment : BaseToolbarFragment<SwipeListWithFilterBinding>(
    ::inflateSwipeListWithFilter
) {
    lateinit var conversationListAdapter: ConversationListAdapter

    val viewModel: ConversationsViewModel by viewModel()
    private val analytics: FirebaseEventLogger by inject()

    var selectedTabPosition: Int = 0

    var lastPosition: Int = -1

    private var unreadCount: Int = 0

    private val session: SessionProvider by inject()

    private val pushMessageFilter: CoachViewModel by activityViewModel()

    private val mainViewModel: MainViewModel by activityViewModel()

    /** MainActivity's messages badge, which shows the unread count. */
    private val unreadBadge: UnreadBadgeViewModel by activityViewModel()

    override fun setUp() {

        val textColor = Color.parseColor(ThemeColors.getOrganizationTextColor())

        tabs.setTabTextColors(ColorStateList.valueOf(textColor))
        var searchDrawable: VectorDrawableCompat? = VectorDrawableCompat.create(resources, R.drawable.ic_search_header, context?.theme)
        searchDrawable = searchDrawable?.apply { setTint(textColor) }
        tabs.setSelectedTabIndicatorColor(textColor)
        search.findViewById<ImageView>(R.id.search_button).setImageDrawable(searchDrawable)

    }

    private val tabs get() = binding.filter.segmentTabs as TabLayout

    private val search get() = binding.filter.segmentSearch as SearchView

    var searchQuery: String? = null
    fun searchConversations(query: String?, refresh: Boolean, loadMore: Boolean = false) {
        // Tab filtering applies only when the query is blank and the tabs are showing; any search
        // text searches across all tabs. The unread tab is index 1.
        viewModel.search(query, refresh, if (query.isNullOrBlank()) isTabsVisible() && lastPosition == 1 else false, loadMore)
    }

    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // onViewCreated reads lastPosition to reselect this tab when the view is recreated.
            lastPosition = tab.position
            searchConversations(searchQuery, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    fun isTabsVisible(): Boolean = tabs.visible

    /**
     * Hides the tabs and widens the search field to full width. Hidden tabs also make
     * isTabsVisible false, so later searches ignore the tab filter.
     */
    fun resetSearchLayout() {
        tabs.visible = false
        val segmentSearch = search
        val profileHeaderSearchedStyleParams = segmentSearch.layoutParams as ViewGroup.MarginLayoutParams
        profileHeaderSearchedStyleParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            marginStart = resources.getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
            marginEnd = resources.getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
            bottomMargin = resources.getDimensionPixelOffset(R.dimen.edit_profile_card_view_elevation)
        }
        segmentSearch.layoutParams = profileHeaderSearchedStyleParams
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the store; the next instance's first load refreshes from page 1.
        viewModel.store.items.clear()
    }

    override fun onPause() {
        super.onPause()
        // Replaces the last update with null while the fragment is paused.
        viewModel.updates.postValue(null)
    }

    /**
     * Uses the same condition as onViewCreated, so the expanded search layout comes back when a
     * query is present or the search view is open.
     */
    fun restoreSearchState() {
        if (!searchQuery.isNullOrBlank() || !search.isIconified) resetSearchLayout()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("conversation_list", screenClassName(), null)
        pushMessageFilter.fetchCoachSettings()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isCoach = session.userRole() == UserRole.COACH

        (activity as? MainActivity)?.showBottomNav()

        updateToolbar(getString(R.string.toolbar_messages_list_title), true)

        val actionUsAdapter = MessageClickHandler(this)
        val loadMoreAdapter = LoadMoreHandler(this)
        val clickedOnConversationHandlerAdapter = ConversationStateChangedHandler(this)

        conversationListAdapter = ConversationListAdapter(
            actionUsAdapter, loadMoreAdapter, clickedOnConversationHandlerAdapter
        )

        val backGroundColor = ThemeColors.getOrganizationColor()

        binding.filter.tabsContainer
            .setBackgroundColor(Color.parseColor(backGroundColor))
        tabs
            .setBackgroundColor(Color.parseColor(backGroundColor))

        binding.refresh.apply { setOnRefreshListener { searchConversations(null, true) } }

        // Only coaches see the tabs and search, and only they get the tab and search listeners
        // below.
        binding.filter.root.visible = isCoach

        if (isCoach) {
            tabs.apply {
                // A lastPosition of -1 means no tab has been chosen yet, so the first tab is used.
                // The tab is selected before the listener is added, so restoring it does not start
                // a search. The first load is started at the end of onViewCreated.
                getTabAt(if (lastPosition == -1) 0 else lastPosition)?.select()
                addOnTabSelectedListener(tabSelectedListener)
            }
            search.apply {
                queryHint = getString(R.string.conversation_list_search_view_place_holder_text)
                setOnSearchClickListener { resetSearchLayout() }
                // Closing the search shows the tabs again, returns the search field to its size and reloads without
                // the query and without a refresh.
                setOnCloseListener {
                    tabs.visible = true
                    layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        width = ViewGroup.LayoutParams.WRAP_CONTENT; marginStart = 0; marginEnd = 0; bottomMargin = 0
                    }
                    searchConversations(null, false); false
                }
                // An entered query or an expanded search view keeps the full-width search layout
                if (!searchQuery.isNullOrBlank() || !isIconified) resetSearchLayout()
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // Submitting runs a refreshing search, while each keystroke below searches
                    // without refresh.
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        searchQuery = query
                        searchConversations(query, true)
                        return true
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        searchQuery = newText
                        searchConversations(newText, false)
                        return true
                    }
                })
            }

        }

        binding.list.layoutManager = LinearLayoutManager(requireContext())

        binding.list.adapter = conversationListAdapter

        observeLiveData(viewLifecycleOwner, viewModel.uiState) {
            // A loaded page replaces the rows, with the loader row last while more pages remain.
            if (it is DisplayConversations || it == EmptyConversations) conversationListAdapter.apply {
                items.clear()
                (it as? DisplayConversations)?.paginatedConversations?.let { page ->
                    page.conversations.mapTo(items, ::ConversationListItem)
                    if (page.hasMorePages) items.add(LoadingRow)
                }
                notifyDataSetChanged()
            }
            if (it is DisplayConversations) updateMessagesBadge(it.hasUnreadConversations)
            binding.apply {
                // The progress bar stays hidden while the pull-to-refresh spinner shows, so only
                // one indicator is visible.
                toolbar.root.visible = it == LoadingConversations && (!refresh.isRefreshing)
                header.root.visible = it is Failure || it == EmptyConversations
                header.profileIcon.setImageResource(if (it is Failure) R.drawable.ic_something_went_wrong else R.drawable.ic_inbox)
                header.initialsText.text = getString(if (it is Failure) R.string.something_went_wrong_title else R.string.no_message_yet_title)
                // This only turns the spinner off once loading ends and never turns it on.
                refresh.isRefreshing = it == LoadingConversations && refresh.isRefreshing
            }
        }

        // Relays the pushed conversation messages that pass the filter through a mediator owned by this view
        val pushedMessages = MediatorLiveData<PushEvent>()
        pushedMessages.addSource(pushMessageFilter.settingsLiveData, Observer(PushMessageFilter(pushMessageFilter, pushedMessages, 0), 4))
        // A pushed message reloads the list, so its conversation shows the new message.
        observeLiveData(viewLifecycleOwner, pushedMessages) { searchConversations(searchQuery, false) }

        // A row whose read state changed is redrawn with the new unread count; null is the cleared
        // update of onPause.
        observeLiveData(viewLifecycleOwner, viewModel.updates) { update ->
            update?.let {
                conversationListAdapter.notifyItemChanged(it.conversationPosition)
                setUnreadCount(it.unreadConversationCount)
            }
        }

        observeLiveData(viewLifecycleOwner, viewModel.unreadMessages) { setUnreadCount(it) }

        // The first load reuses any searchQuery kept from an earlier view of this fragment.
        searchConversations(searchQuery, refresh = true)
    }

    fun updateMessagesBadge(isUnread: Boolean) {
        // Does nothing unless hosted in MainActivity. Clearing the badge also clears the state of
        // the activity's view model.
        when (val activity = activity) {
            is MainActivity -> {
                if (isUnread) activity.showMessagesBadge() else {
                    mainViewModel.stateLiveData.postValue(null)
                    activity.binding.bottomNavigationView.removeBadge(R.id.messages)
                }
            }
            else -> return
        }
    }

    fun setUnreadCount(count: Int) {
        unreadCount = count
        unreadBadge.results.value = Result.success(UnreadBadge(true, count))

        // The unread tab is index 1. A count of 0 shows the plain label, and 3 shows the label
        // with the count.
        val tickerTabView = tabs.getTabAt(1)
        tickerTabView?.text = if (count == 0) getString(R.string.activity_coach_unread_tab_text)
                                else getString(R.string.activity_coach_unread_count_tab_text, count)
    }


}
