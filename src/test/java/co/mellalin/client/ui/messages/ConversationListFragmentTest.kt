package co.mellalin.client.ui.messages

import android.graphics.Typeface
import android.widget.TextView
import co.mellalin.client.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat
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

    private val zones = TimeZone.getDefault() to DateTimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zones.first)
        DateTimeZone.setDefault(zones.second)
        closeApp(server)
    }

    @Test
    fun anUnreadConversationIsBoldAndATapReadsItsThread() {
        // A phone in New York; the first message was sent at 9:30 PM on Dec 13 there, 2:30 AM on Dec 14 in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"))
        backend.store.messages[0] = backend.store.messages[0].copy(createdAt = "2026-12-14T02:30:00.000Z")
        val main = signIn(server)
        main.openTab(R.id.messages)
        val list = main.await<ConversationListFragment>().requireView()
        idleUntil { findText(list, "Kim Coach").isNotEmpty() }
        assertEquals(Typeface.BOLD, findText(list, "Your first workout is up for today.").single().typeface.style)
        assertEquals(1, findText(list, "1 d ago").size)

        tapText(list, "Kim Coach")
        val thread = main.await<GroupMessagesFragment>()
        idleUntil { thread.messagesAdapter.messages.size == 3 && backend.store.members.first { it.id == 61 }.lastReadMessageId == 72L }

        assertEquals(1, findText(thread.requireView(), "Welcome aboard, Ann!").size)
        assertEquals(72L, backend.store.members.first { it.id == 61 }.lastReadMessageId)
        // The three messages, on three days, each stand under their day's divider, the day and time the phone's.
        val day = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)
        backend.store.messages.map { day.format(Instant.parse(it.createdAt).atZone(ZoneId.systemDefault())) }.forEach { date ->
            assertLegible(findText(thread.requireView(), date).single())
        }
        val first = thread.binding.messagesRecyclerView.findContainingItemView(findText(thread.requireView(), "Welcome aboard, Ann!").single())!!
        assertEquals(DateTimeFormat.shortTime().print(LocalTime(21, 30)), first.findViewById<TextView>(R.id.messageTime).text.toString())
    }
}
