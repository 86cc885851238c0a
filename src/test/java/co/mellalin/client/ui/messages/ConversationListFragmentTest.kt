package co.mellalin.client.ui.messages

import android.graphics.Typeface
import co.mellalin.client.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tapText

/** The messages tab: the client's conversations, the unread one in bold; a tap reads the thread and marks it read. */
@RunWith(RobolectricTestRunner::class)
class ConversationListFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun anUnreadConversationIsBoldAndATapReadsItsThread() {
        val main = signIn(server)
        main.openTab(R.id.messages)
        val list = main.await<ConversationListFragment>().requireView()
        idleUntil { findText(list, "Kim Coach").isNotEmpty() }
        assertEquals(Typeface.BOLD, findText(list, "Your first workout is up for today.").single().typeface.style)

        tapText(list, "Kim Coach")
        val thread = main.await<GroupMessagesFragment>()
        idleUntil { thread.messagesAdapter.itemCount == 3 && backend.store.members.first { it.id == 61 }.lastReadMessageId == 72L }

        assertEquals(1, findText(thread.requireView(), "Welcome aboard, Ann!").size)
        assertEquals(72L, backend.store.members.first { it.id == 61 }.lastReadMessageId)
    }
}
