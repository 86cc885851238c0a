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
import common.PushMessage
import app.coach.PushMessageFilter
import common.SessionState
import app.binding.SwipeListWithFilterBinding
import app.widget.UserRole
import extensions.observe
import extensions.visible
import kotlin.jvm.internal.k_2
import ktx.onClose
import app.messages.ui.ConversationStateChangedHandler
import app.messages.ui.LoadMoreHandler
import app.messages.ui.MessageClickHandler
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme.ThemeColors
import viewmodels.ConversationListViewModel
import viewmodels.ConversationUiState

class ConversationListFragment : BaseToolbarFragment<SwipeListWithFilterBinding>(
    SwipeListWithFilterBinding::inflate
) {
    lateinit var conversationListAdapter: ConversationListAdapter

    private val viewModel: ConversationListViewModel by viewModel()
    private val analytics: FirebaseEventLogger by inject()

    var selectedTabPosition: Int = 0

    var lastPosition: Int = -1

    var unreadCount: Int = 0

    private val session: SessionProvider by inject()

    private val pushMessageFilter: PushMessageFilter by viewModel()

    override fun setUp() {

        val textColor = Color.parseColor(ThemeColors.getTabTextColor())

        binding.filter.segmentTabs.setTabTextColors(ColorStateList.valueOf(textColor))
        var searchDrawable: VectorDrawableCompat? = VectorDrawableCompat.create(resources, R.drawable.ic_search_header, context?.theme)
        searchDrawable = searchDrawable?.apply { setTint(textColor) }
        binding.filter.segmentTabs.setSelectedTabIndicatorColor(textColor)
        binding.filter.segmentSearch.findViewById<ImageView>(R.id.search_button).setImageDrawable(searchDrawable)

    }

    var searchQuery: String? = null
    fun searchConversations(query: String?, refresh: Boolean) {
        // Tab filtering applies only when the query is blank and the tabs are showing; any search
        // text searches across all tabs.
        viewModel.search(query, refresh, if (query.isNullOrBlank()) isTabsVisible() else false)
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

    fun isTabsVisible(): Boolean = binding.filter.segmentTabs.visible

    /**
     * Hides the tabs and widens the search field to full width. Hidden tabs also make
     * isTabsVisible false, so later searches ignore the tab filter.
     */
    fun resetSearchLayout() {
        binding.filter.segmentTabs.visible = false
        val segmentSearch = binding.filter.segmentSearch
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
        // Resets the shared store so the next instance starts again from page 1 with no items.
        viewModel.store.let {
            it.currentPage = 1
            it.items.clear()
            it.visibleItems.clear()
        }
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
        if (!searchQuery.isNullOrBlank() || !binding.filter.segmentSearch.isIconified) resetSearchLayout()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView("conversation_list", k_2.D0(this), null)
        pushMessageFilter.refresh()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val isCoach = session.userRole() == UserRole.COACH

        k_2.V1(this)

        k_2.Q1(R.string.toolbar_messages_list_title, this, true)

        val actionUsAdapter = MessageClickHandler(this)
        val loadMoreAdapter = LoadMoreHandler(this)
        val clickedOnConversationHandlerAdapter = ConversationStateChangedHandler(this)

        conversationListAdapter = ConversationListAdapter(
            actionUsAdapter, loadMoreAdapter, clickedOnConversationHandlerAdapter
        )

        val backGroundColor = ThemeColors.getBackgroundColor()

        binding.filter.tabsContainer
            .setBackgroundColor(Color.parseColor(backGroundColor))
        binding.filter.segmentTabs
            .setBackgroundColor(Color.parseColor(backGroundColor))

        binding.refresh.apply { setOnRefreshListener { searchConversations(null, true) } }

        // Only coaches see the tabs and search, and only they get the tab and search listeners
        // below.
        binding.filter.root.visible = isCoach

        if (isCoach) {
            binding.filter.segmentTabs.apply {
                // A lastPosition of -1 means no tab has been chosen yet, so the first tab is used.
                // The tab is selected before the listener is added, so restoring it does not start
                // a search. The first load is started at the end of onViewCreated.
                getTabAt(if (lastPosition == -1) 0 else lastPosition)?.select()
                addOnTabSelectedListener(tabSelectedListener)
            }
            binding.filter.segmentSearch.apply {
                queryHint = getString(R.string.conversation_list_search_view_place_holder_text)
                setOnSearchClickListener { resetSearchLayout() }
                // Closing the search reloads without the query and without a refresh.
                onClose { searchConversations(null, false) }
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

        observe(viewModel.state) {
            binding.apply {
                // The progress bar stays hidden while the pull-to-refresh spinner shows, so only
                // one indicator is visible.
                pBar.visible = it == ConversationUiState.LOADING && (!refresh.isRefreshing)
                stateView.visible = it == ConversationUiState.ERROR || it == ConversationUiState.EMPTY
                stateView.setImageResource(if (it == ConversationUiState.ERROR) R.drawable.ic_something_went_wrong else R.drawable.ic_inbox)
                errorTxt.text = getString(if (it == ConversationUiState.ERROR) R.string.something_went_wrong_title else R.string.no_message_yet_title)
                // This only turns the spinner off once loading ends and never turns it on.
                refresh.isRefreshing = it == ConversationUiState.LOADING && refresh.isRefreshing
            }
        }

        // Relays the filter's pushed messages through a mediator owned by this view
        val pushedMessages = MediatorLiveData<List<PushMessage>>()
        // Each batch from the filter is narrowed by filter() before it reaches the adapter.
        pushedMessages.addSource(pushMessageFilter.pushedMessages) { pushedMessages.value = pushMessageFilter.filter(it) }
        observe(pushedMessages) {
            // Each pushed message is merged into the adapter one at a time.
            it.forEach { conversation -> conversationListAdapter.removeDuplicateAndUpdateConversationMessage(conversation) }
        }

        observe(viewModel.unreadMessages) { setUnreadCount(it) }

        // The first load reuses any searchQuery kept from an earlier view of this fragment.
        searchConversations(searchQuery, refresh = true)
    }

    fun updateMessagesBadge(isUnread: Boolean) {
        // Does nothing unless hosted in MainActivity. Clearing the badge also posts
        // SessionState.NONE to the activity's view model.
        when (val activity = activity) {
            is MainActivity -> {
                if (isUnread) activity.showMessagesBadge() else {
                    activity.mainViewModel.state.postValue(
                        SessionState.NONE
                    )
                    activity.binding.bottomNavigation.removeBadge(R.id.messages)
                }
            }
            else -> return
        }
    }

    fun setUnreadCount(count: Int) {
        unreadCount = count

        // The unread tab is index 1. A count of 0 shows the plain label, and 3 shows the label
        // with the count.
        val tickerTabView = binding.filter.segmentTabs.getTabAt(1)
        tickerTabView?.text = if (count == 0) getString(R.string.activity_coach_unread_tab_text)
                                else getString(R.string.activity_coach_unread_count_tab_text, count)
    }


}
