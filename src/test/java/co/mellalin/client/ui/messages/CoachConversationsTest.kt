package co.mellalin.client.ui.messages

import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import com.google.android.material.tabs.TabLayout
import co.mellalin.client.R
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import conversation.ui.LoadingRow
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.Conversation
import stubs.backend.Member
import stubs.backend.stamp
import testing.await
import testing.closeApp
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.settle
import testing.signIn
import testing.tap
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * The coach's conversations (jobs 36, 37): the unread tab and the search filter them; a row's read mark flips its
 * state; the list pages to its last page and stops there.
 */
@RunWith(RobolectricTestRunner::class)
class CoachConversationsTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    private fun ConversationListFragment.shown() = conversationListAdapter.items.size

    @Test
    fun aConversationMarkedUnreadShowsUnderUnreadAndReadAgainAndTheSearchFindsItByName() {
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
        val mark = list.binding.list.findViewById<ImageView>(R.id.unreadImageView)
        assertTrue(mark.drawable != null && mark.width > 0 && mark.height > 0)
        tap(list.binding.list.findViewById(R.id.unreadImageViewContainer))
        idleUntil { backend.store.members.first { it.id == 62 }.lastReadMessageId == 0L }
        tap(tabs.getTabAt(1)!!.view)
        idleUntil { list.shown() == 1 }
        settle()

        // Its mark again: the coach has read it up to its newest message.
        tap(list.binding.list.findViewById(R.id.unreadImageViewContainer))
        idleUntil { backend.store.members.first { it.id == 62 }.lastReadMessageId != 0L }
        assertEquals(72L, backend.store.members.first { it.id == 62 }.lastReadMessageId)

        // The search, opened by its icon, looks across the tabs by the client's name.
        val search = list.binding.filter.segmentSearch as SearchView
        val width = search.width
        tap(search.findViewById(R.id.search_button))
        assertFalse(tabs.isShown)
        search.setQuery("Nobody", true)
        idleUntil { list.shown() == 0 }
        search.setQuery("Ann", true)
        idleUntil { list.shown() == 1 }
        assertEquals(1, findText(list.requireView(), "Ann Client").size)

        // Closed (its text cleared, then the search), the tabs show again and the search field has its size again.
        repeat(2) { tap(search.findViewById(R.id.search_close_btn)) }
        settle()
        assertTrue(tabs.isShown && tabs.width > 0)
        assertEquals(width, search.width)
    }

    @Test
    fun theListStopsAtItsLastPageWithAnUnreadConversationOnIt() {
        // Thirty groups of Kim's and Ann's besides the seed's conversation: two pages, the oldest group, unread by Kim, on the second.
        (1..30).forEach { i ->
            backend.store.conversations += Conversation(100 + i, "Group $i", true)
            backend.store.members += Member(200 + i, 100 + i, "trainer", 10, 1, lastReadMessageId = if (i == 1) 0L else 300L + i)
            backend.store.members += Member(240 + i, 100 + i, "client", 20, 2)
            backend.store.messages += MessageResponseModel(body = "Note $i", conversationId = 100 + i, conversationMemberId = 240 + i,
                createdAt = stamp(Instant.now().minus(40L - i, ChronoUnit.HOURS)), id = 300L + i)
        }
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.messages)
        val list = main.await<ConversationListFragment>()
        val rows = list.conversationListAdapter.items
        idleUntil { rows.size == 26 && rows.last() == LoadingRow }

        // Scrolled to the end, the list loads the second page; scrolled to its end, it asks no more.
        list.binding.list.scrollToPosition(25)
        idleUntil { rows.size >= 31 }
        list.binding.list.scrollToPosition(rows.lastIndex)
        idleUntil { rows.last() != LoadingRow && !list.binding.toolbar.root.isShown }

        assertEquals(1, findText(list.requireView(), "Group 1").size)
        assertFalse(list.binding.toolbar.root.isShown)
        val pages = generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }
            .count { it.method == "GET" && it.requestUrl!!.encodedPath.endsWith("v2/conversations") }
        assertEquals(2, pages)
    }
}
