/*
 * Loads the next page of notifications when the list asks for more, reading the tab state from the
 * fragment and running the view model call on its IO dispatcher.
 */
package app.coach4

import androidx.lifecycle.viewModelScope
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import com.google.android.material.tabs.TabLayout
import app.binding.ListRefreshBinding
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class LoadMoreCallback(
    receiver: Any?,
) : FunctionReferenceImpl(
    0,
    receiver,
    CoachActivityFragment::class.java,
    "onLoadMoreListener",
    "onLoadMoreListener()V",
    0,
), Function0<Any?> {
    override operator fun invoke(): Any? {
        val fragment = receiver as CoachActivityFragment
        val viewModel = fragment.viewModel
        val tabs = (fragment.binding as ListRefreshBinding).tabsLayout.segmentTabs as TabLayout
        // Tab position 1 is passed as the unread filter, so position 0 gives false, alongside the
        // fragment's own selectedTab value.
        val isUnread = tabs.selectedTabPosition == 1
        val selectedTab = fragment.selectedTab
        viewModel.viewModelScope.launch(viewModel.dispatchers.io()) {
            viewModel.loadMoreNotifications(isUnread, selectedTab)
        }
        return Unit
    }
}
