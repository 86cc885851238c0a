/*
 * Signs in as the client and opens a thread from the messages tab through openThread. Each test
 * then sends, pages back, deletes or lists members against a Backend whose store it edits first.
 * Tests that move the default time zone set both java.util.TimeZone and Joda's DateTimeZone, and
 * the zones read at construction are put back in tearDown before the app closes.
 */
package co.mellalin.client.ui.messages

import android.view.View
import android.widget.TextView
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import stubs.backend.Conversation
import stubs.backend.Member
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.longPressText
import testing.openTab
import testing.signIn
import testing.tap
import testing.tapText
import java.util.TimeZone

/** A conversation's thread, opened from the messages tab: sending, deleting, the members of a group. */
@RunWith(RobolectricTestRunner::class)
class GroupMessagesFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    /**
     * Read when the test instance is made, before any test changes them, so tearDown restores the
     * run's own defaults.
     */
    private val zones = TimeZone.getDefault() to DateTimeZone.getDefault()

    @After
    fun tearDown() {
        TimeZone.setDefault(zones.first)
        DateTimeZone.setDefault(zones.second)
        closeApp(server)
    }

    /**
     * Waits for a row showing title before tapping it. The type await waits for comes from the
     * return type.
     */
    private fun MainActivity.openThread(title: String): GroupMessagesFragment {
        openTab(R.id.messages)
        val list = await<ConversationListFragment>().requireView()
        idleUntil { findText(list, title).isNotEmpty() }
        tapText(list, title)
        return await()
    }

    @Test
    fun aSentTextIsPostedAndEndsTheThread() {
        // 30 older messages, on Nov 17 and 18.
        val old = (1..30).map { "Old $it" }
        // The 30 go before the seed's messages at index 0, with ids 40 to 69 below the seed's 70
        // to 72. i / 15 puts the first 15 on Nov 17 and the rest on Nov 18, and i is also the
        // minute, so i = 14 gives "2026-11-17T12:14:00.000Z" and i = 15 gives
        // "2026-11-18T12:15:00.000Z".
        backend.store.messages.addAll(0, old.mapIndexed { i, body -> MessageResponseModel(body = body, conversationId = 60,
            conversationMemberId = 62, createdAt = "2026-11-%02dT12:%02d:00.000Z".format(17 + i / 15, i), id = 40L + i) })
        val thread = signIn(server).openThread("Kim Coach")
        // Of the 33 messages, the first load shows 25.
        idleUntil { thread.messagesAdapter.messages.size == 25 }
        assertEquals("Write a message", thread.binding.messageInputEditText.hint.toString())

        thread.binding.messageInputEditText.setText("See you")
        tap(thread.binding.messageSendButton)
        idleUntil { thread.messagesAdapter.messages.size == 26 }
        assertEquals("See you", backend.store.messages.last().body)
        assertEquals("", thread.binding.messageInputEditText.text.toString())
        assertEquals(1, findText(thread.requireView(), "See you").size)

        // Scrolled to the top, the older page loads (the send moved it by one: "Old 9" comes again) and the reader
        // stays where they were.
        thread.binding.messagesRecyclerView.scrollToPosition(0)
        // More than 26 means the older page has arrived.
        idleUntil { thread.messagesAdapter.messages.size > 26 }
        assertEquals(1, findText(thread.binding.messagesRecyclerView, "Old 9").size)
        // The thread in time order, each message once: the older pages, the seed's three days, then the sent text.
        assertEquals(old + backend.store.messages.drop(30).map { it.body }, thread.messagesAdapter.messages.map { it.body })
    }

    @Test
    fun aTextSentAfterOnesOwnEarlierMessageShowsItsTime() {
        // The thread ends with Ann's own message of two days ago.
        backend.store.messages.removeAt(2)
        val thread = signIn(server).openThread("Kim Coach")
        // Two messages remain after the seed's third was removed.
        idleUntil { thread.messagesAdapter.messages.size == 2 }

        thread.binding.messageInputEditText.setText("See you")
        tap(thread.binding.messageSendButton)
        idleUntil { findText(thread.requireView(), "See you").isNotEmpty() }
        val row = thread.binding.messagesRecyclerView.findContainingItemView(findText(thread.requireView(), "See you").single())!!
        // The sent row's time must be visible even though the message before it is Ann's own.
        assertEquals(View.VISIBLE, row.findViewById<TextView>(R.id.messageTime).visibility)
    }

    @Test
    fun aLongPressedMessageIsDeletedAfterConfirming() {
        // A phone in New York; the message was sent at 11:59 PM on Dec 13 there, 4:59 AM on Dec 14 in UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        DateTimeZone.setDefault(DateTimeZone.forID("America/New_York"))
        // Message 1 is id 71. 04:59 UTC is 23:59 of the day before in New York on standard time,
        // UTC-5.
        backend.store.messages[1] = backend.store.messages[1].copy(createdAt = "2026-12-14T04:59:00.000Z")
        val main = signIn(server)
        val thread = main.openThread("Kim Coach")
        idleUntil { findText(thread.requireView(), "Thanks! Looking forward to it.").isNotEmpty() }

        longPressText(thread.requireView(), "Thanks! Looking forward to it.")
        val dialog = main.awaitDialog<DeleteMessageDialog>().requireView()
        assertEquals(1, findText(dialog, "Delete message").size)
        // The dialog dates the message in the phone's zone, so it reads Dec 13, not Dec 14.
        assertEquals("Dec 13, 2026 at 11:59 PM", dialog.findViewById<TextView>(R.id.timeTextView).text.toString())
        // The sender and the time stand apart.
        assertTrue(dialog.findViewById<TextView>(R.id.timeTextView).left > dialog.findViewById<TextView>(R.id.senderTextView).right)
        tapText(dialog, "Delete")
        idleUntil { backend.store.messages.none { it.id == 71L } }

        // Only id 71 is gone, and its neighbours keep their order.
        assertEquals(listOf(70L, 72L), backend.store.messages.map { it.id })
    }

    @Test
    fun aGroupsTitleOpensItsTitledParticipants() {
        // Conversation 90, "Team", gets two members of its own, rows 91 and 92.
        backend.store.conversations += Conversation(90, "Team", true)
        backend.store.members += Member(91, 90, "client", 20, 2)
        backend.store.members += Member(92, 90, "trainer", 10, 1)
        val main = signIn(server)
        main.openThread("Team")
        idleUntil { findText(main.binding.actionBarCustom.root, "Team").isNotEmpty() }
        assertLegible(main.binding.actionBarCustom.actionBarTitle)
        assertLegible(main.binding.actionBarCustom.actionBarIcon.initialsText)

        tap(main.binding.actionBarCustom.root)
        val participants = main.awaitDialog<ParticipantsDialog>()
        assertEquals(1, findText(participants.requireView(), "Participants").size)

        val rows = participants.binding.participantsList
        val names = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.participantTextView).text.toString() }
        // Only the first word of each name is compared, in the dialog's row order.
        assertEquals(listOf("Ann", "Kim"), names.map { it.substringBefore(' ') })
    }
}
