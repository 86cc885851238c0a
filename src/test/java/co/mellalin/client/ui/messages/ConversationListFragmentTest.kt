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
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tapText

/**
 * The messages tab: the client's conversations, the unread one in bold; a tap reads the thread, its days divided, and
 * marks it read.
 */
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
        idleUntil { thread.messagesAdapter.messages.size == 3 && backend.store.members.first { it.id == 61 }.lastReadMessageId == 72L }

        assertEquals(1, findText(thread.requireView(), "Welcome aboard, Ann!").size)
        assertEquals(72L, backend.store.members.first { it.id == 61 }.lastReadMessageId)
        // The three messages, a day apart, each stand under their day's divider.
        val day = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)
        backend.store.messages.map { day.format(Instant.parse(it.createdAt).atZone(ZoneOffset.UTC)) }.forEach { date ->
            assertLegible(findText(thread.requireView(), date).single())
        }
    }
}
