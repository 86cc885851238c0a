/*
 * Serves as one TabListener for several screens: kind decides how target is cast and what a
 * selection changes, so a kind paired with the wrong target fails with ClassCastException on the
 * first event. The conversation and wearables kinds store the position, the indicator kind
 * repaints tab backgrounds, and the workout list kind switches sort direction in its view model
 * and pushes a new state; any other kind sets a ViewPager's current item. Reselection is handled
 * only for the conversation and workout list kinds.
 */
package app.coach4

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import co.mellalin.client.R
import app.binding.TabbedListBinding
import app.binding.WorkoutListBinding
import co.mellalin.client.ui.messages.ConversationListFragment
import co.mellalin.client.ui.wearables.WearablesFragment
import co.mellalin.client.ui.widgets.TCViewPagerPositionIndicator
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import tabs.Tab
import tabs.TabListener
import workouts.viewmodel.LoadedState
import workouts.viewmodel.LoadingState

/**
 * Tab listener shared by several screens; [kind] selects the screen that [target] belongs to.
 * Kind 0 (the coach's activity tabs, All and Unread) is CoachActivityFragment's tabSelectedListener.
 */
class TabSelectionHandler(val target: Any, val kind: Int) : TabListener {
    override fun onTabSelected(tab: Tab?) {
        when (kind) {
            1 -> {
                val fragment = target as ConversationListFragment
                // Kinds 1 and 3 and the fallback dereference tab with !!, while kinds 4 and 5
                // accept a null tab.
                fragment.selectedTab = tab!!.position
                fragment.searchConversations(null, true)
            }
            3 -> (target as WearablesFragment).selectedTab = tab!!.position
            4 -> {
                val indicator = target as TCViewPagerPositionIndicator
                // Selected tab gets the selected background, all others the unselected one.
                for (i in 0..indicator.tabCount) {
                    // getTabAt may return null and customView may be absent, and the safe calls
                    // skip such tabs.
                    if (i == indicator.selectedTabPosition) {
                        indicator.getTabAt(i)?.customView?.background = indicator.selectedBackground
                    } else {
                        indicator.getTabAt(i)?.customView?.background = indicator.unselectedBackground
                    }
                }
            }
            5 -> {
                tab?.customView?.alpha = 1.0f
                val fragment = target as WorkoutListFragment
                val list = fragment.viewModel
                // Position 0 means newest first; a null tab or any other position means oldest
                // first.
                val flag = tab != null && tab.position == 0
                // State is rebuilt only when the direction actually changes; selecting a tab whose
                // direction already matches skips straight to the reload below.
                if (list.newestFirst != flag) {
                    list.newestFirst = flag
                    val meta = if (flag) list.latestMeta else list.olderMeta
                    val currentItems = if (flag) {
                        list.ascendingItems
                    } else {
                        list.descendingItems
                    }
                    // Emptiness is captured before any state is pushed, so an empty list for the
                    // new direction also sets LoadingState and starts a load of page 1.
                    val isEmpty = currentItems.isEmpty()
                    val triState = if (flag) list.unselectedItems() else list.selectedItems()
                    val newestFirst = list.newestFirst
                    val mutableLiveData = list.state
                    if (newestFirst) {
                        // More pages remain while meta.page is below meta.totalPages; e.g. page 2
                        // of 5 gives true, while page 5 of 5 or a null meta gives false.
                        mutableLiveData.j(LoadedState(triState, (meta != null) && (meta.page < meta.totalPages), flag))
                    } else {
                        val hasMorePages = (meta != null) && (meta.page < meta.totalPages)
                        val monthHeader = list.monthHeader(flag)
                        // When flag is true this is false without comparing dates; otherwise it is
                        // true only if the selected date, or today when none is set, sorts before
                        // the value derived from today.
                        val beforeMonthStart = if (flag) {
                            false
                        } else {
                            (list.selectedDate ?: list.today).compareTo(
                                list.today.x().u()
                            ) < 0
                        }
                        mutableLiveData.j(LoadedState(triState, hasMorePages, flag, monthHeader, beforeMonthStart))
                    }
                    if (isEmpty) {
                        mutableLiveData.k(LoadingState)
                        list.launchLoad(1, flag)
                    }
                }
                // reload(null) runs on every selection of this kind, whether or not the direction
                // changed.
                fragment.viewModel.reload(null)
            }
            else -> (target as ViewPager).currentItem = tab!!.position
        }
    }

    /**
     * Only kind 5 reacts here, and it requires a non-null tab.
     */
    override fun onTabUnselected(tab: Tab?) {
        when (kind) {
            // Pairs with the 1.0 alpha set on selection, so the selected tab stands out at full
            // opacity.
            5 -> tab!!.customView?.alpha = 0.6f
        }
    }

    override fun onTabReselected(tab: Tab?) {
        when (kind) {
            // Reselection calls l0(0) on the list's recycler view for kinds 1 and 5, and other
            // kinds ignore it.
            1 -> ((target as ConversationListFragment).binding as TabbedListBinding).recyclerView.l0(0)
            5 -> ((target as WorkoutListFragment).binding as WorkoutListBinding).recyclerView.l0(0)
        }
    }
}
