package co.mellalin.client.ui.messages

import androidx.appcompat.widget.SearchView
import com.google.android.material.tabs.TabLayout
import co.mellalin.client.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.await
import testing.closeApp
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tap

/** The coach's conversations (jobs 36, 37): the unread tab and the search filter them; a row's read mark flips its state. */
@RunWith(RobolectricTestRunner::class)
class CoachConversationsTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    private fun ConversationListFragment.shown() = conversationListAdapter.items.size

    @Test
    fun aConversationMarkedUnreadShowsUnderUnreadAndTheSearchFindsItByName() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.messages)
        val list = main.await<ConversationListFragment>()
        idleUntil { findText(list.requireView(), "Ann Client").isNotEmpty() }
        val tabs = list.binding.filter.segmentTabs as TabLayout

        // Read by the coach: none under Unread.
        tap(tabs.getTabAt(1)!!.view)
        idleUntil { list.shown() == 0 }

        // Back to all, the row's mark turns it unread on the server, and Unread lists it.
        tap(tabs.getTabAt(0)!!.view)
        idleUntil { list.shown() == 1 }
        tap(list.binding.list.findViewById(R.id.unreadImageViewContainer))
        idleUntil { backend.store.members.first { it.id == 62 }.lastReadMessageId == 0L }
        tap(tabs.getTabAt(1)!!.view)
        idleUntil { list.shown() == 1 }

        // The search looks across the tabs by the client's name.
        val search = list.binding.filter.segmentSearch as SearchView
        search.setQuery("Nobody", true)
        idleUntil { list.shown() == 0 }
        search.setQuery("Ann", true)
        idleUntil { list.shown() == 1 }
        assertEquals(1, findText(list.requireView(), "Ann Client").size)
    }
}
