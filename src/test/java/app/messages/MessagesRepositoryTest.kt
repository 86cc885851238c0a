/*
 * Runs ConversationMessageRepository and ConversationListStore against a MockWebServer serving
 * canned conversation JSON, and checks both the requests they send and the models they build. Both
 * share one SharedPreferences-backed session; the repository also takes a temp-id pool over the
 * same preferences and an in-memory MessageCache whose list the tests read to see what is pending.
 * Answers are served in enqueue order, so each test queues them in the order of its calls.
 */
package app.messages

import app.auth.SessionStore
import app.auth.sessionStorage
import app.auth.testPrefs
import app.attachments.TempIdStore
import app.messages.repository.ConversationListStore
import app.messages.repository.ConversationMessageRepository
import app.upload.IdPool
import app.upload.MessageCache
import app.widget.UserRole
import com.squareup.moshi.Moshi
import conversations.ui.ConversationMemberUiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import messages.network.ConversationsApi
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sources.StateSource

/** The message jobs through the repositories, against a local stand-in of the backend. */
@RunWith(RobolectricTestRunner::class)
class MessagesRepositoryTest {
    private val server = MockWebServer().apply { start() }
    /**
     * The trailing slash on the base URL makes the v2 endpoint paths resolve under /api/.
     */
    private val api = ConversationApi(
        Retrofit.Builder()
            .baseUrl(server.url("/api/"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .build()
            .create(ConversationsApi::class.java)
    )
    private val prefs = testPrefs()
    private val session = SessionStore(sessionStorage(prefs))
    private val pending = object : MessageCache {
        var items: List<Any?> = emptyList()
        override fun loadItems(): List<Any?> = items
        override fun saveItems(list: List<*>) {
            // toList copies the list, so later changes by the caller do not alter what is pending.
            items = list.toList()
        }
    }
    /**
     * Member 11 carries the true flag, and the tests expect its messages to count as sent by the
     * user; 12 is the other member.
     */
    private val members = listOf(
        ConversationMemberUiModel(11, 1, "Me", "client", null, true),
        ConversationMemberUiModel(12, 2, "Coach Kim", "trainer", null, false),
    )
    private val repository = ConversationMessageRepository(api, IdPool(TempIdStore(prefs)), session, pending)

    @After
    fun stop() = server.shutdown()

    /**
     * The minute is padded to two digits to keep created_at a valid timestamp, and it sets each
     * message's place in time.
     */
    private fun message(id: Int, memberId: Int, body: String, minute: Int) =
        """{"id":$id,"conversation_member_id":$memberId,"body":"$body","created_at":"2024-05-02T10:${"%02d".format(minute)}:00.000Z","attachments":[]}"""

    private fun page(page: Int, of: Int, vararg messages: String) = MockResponse().setBody(
        """{"messages":[${messages.joinToString(",")}],"meta":{"page":$page,"total_pages":$of,"per_page":25,"total_count":9}}"""
    )

    @Test
    fun sentTextIsPostedAndEndsTheThread() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"message":${message(3, 11, "See you", 5)}}"""))
        // This page lists minutes 5, 1 and 2; the thread must come back oldest first, as 1, 2,
        // then 5.
        server.enqueue(page(1, 1, message(3, 11, "See you", 5), message(1, 12, "Hi", 1), message(2, 11, "Hello", 2)))

        val sent = repository.sendMessage(7, "See you")

        val post = server.takeRequest()
        assertEquals("POST /api/v2/conversations/7/messages", "${post.method} ${post.path}")
        assertTrue(post.body.readUtf8().contains("\"body\":\"See you\""))
        assertEquals(3L, sent?.id)
        // A successful send leaves nothing pending.
        assertEquals(emptyList<Any?>(), pending.items)
        val thread = repository.loadMessages(7, members, false).messages
        assertEquals(listOf("Hi", "Hello", "See you"), thread.map { it.body })
        assertTrue(thread.last().isMessageSentByUser)
    }

    @Test
    fun olderMessagesLoadOnRequestAndKeepTheirOrder() = runBlocking {
        // Pages run newest first: page 1 holds 4 and 3, page 2 holds 2 and 1.
        server.enqueue(page(1, 2, message(4, 12, "four", 4), message(3, 11, "three", 3)))
        server.enqueue(page(2, 2, message(2, 12, "two", 2), message(1, 11, "one", 1)))

        val latest = repository.loadMessages(7, members, false)
        // No page number is passed; the repository remembers that page 1 was loaded and asks for
        // page 2.
        val older = repository.loadMessages(7, members, true)

        assertEquals("/api/v2/conversations/7/messages?page=1&per_page=25", server.takeRequest().path)
        assertEquals("/api/v2/conversations/7/messages?page=2&per_page=25", server.takeRequest().path)
        // Each page comes back in oldest-first order, and page 1 of 2 still reports more.
        assertEquals(listOf(3L, 4L), latest.messages.map { it.id })
        assertTrue(latest.hasMorePages)
        assertEquals(listOf(1L, 2L), older.messages.map { it.id })
        assertEquals(false, older.hasMorePages)
    }

    @Test
    fun deletingSendsTheDeleteAndAFailureIsReported() = runBlocking {
        // The 204 answers the first delete, the 500 the second.
        server.enqueue(MockResponse().setResponseCode(204))
        server.enqueue(MockResponse().setResponseCode(500))

        repository.deleteMessage(7, 42L)
        try {
            repository.deleteMessage(7, 43L)
            // fail throws an AssertionError, which is not an Exception, so it escapes the catch
            // below and fails the test.
            fail("a refused delete must fail")
        } catch (e: Exception) {
            assertEquals("Message can't be deleted", e.message)
        }

        val delete = server.takeRequest()
        assertEquals("DELETE /api/v2/conversations/7/messages/42", "${delete.method} ${delete.path}")
        assertEquals("/api/v2/conversations/7/messages/43", server.takeRequest().path)
    }

    @Test
    fun unreadCountComesFromTheConversationList() = runBlocking {
        session.saveUserRole(UserRole.CLIENT)
        // Unconfined dispatchers start the store's work on the caller's thread, inside
        // runBlocking.
        val dispatchers = object : StateSource() {
            override fun fallbackSource() = Dispatchers.Unconfined
            override fun primarySource() = Dispatchers.Unconfined
            override fun secondarySource() = Dispatchers.Unconfined
        }
        val store = ConversationListStore(api, session, dispatchers)
        // Conversations 1 and 2 are unread and 3 is read; 1 is one-to-one without a title, 2 and 3
        // are groups.
        val list = MockResponse().setBody(
            """{"conversation_members":[{"id":11,"self":true},{"id":12,"self":false,"user_first_name":"Kim","user_last_name":"Lee"}],
               "conversations":[
                 {"id":1,"group":false,"current_user_read":false,"conversation_member_ids":[11,12],"latest_message_body":"Hi"},
                 {"id":2,"group":true,"title":"Team","current_user_read":false,"conversation_member_ids":[11,12]},
                 {"id":3,"group":true,"title":"Old","current_user_read":true,"conversation_member_ids":[11,12]}],
               "meta":{"page":1,"total_pages":1,"per_page":25,"total_count":3}}"""
        )
        server.enqueue(list)
        // The same body answers both fetches, so the unread call dropping conversation 3 is the
        // store's own filtering.
        server.enqueue(list.clone())

        val all = store.fetchConversations(refresh = true)
        val unread = store.fetchConversations(refresh = true, unreadOnly = true)

        // Groups sort first, then the newest latest message; the comma and colon are
        // percent-encoded.
        assertEquals("/api/v2/conversations?page=1&per_page=25&sort=group%3Aasc%2Clatest_message%3Adesc", server.takeRequest().path)
        assertEquals(2, all.unreadCount)
        assertEquals(setOf(1, 2, 3), all.conversations.map { it.id }.toSet())
        // An untitled one-to-one conversation is named from the other, non-self member's first and
        // last name.
        assertEquals("Kim Lee", all.conversations.first { it.id == 1 }.title)
        // The unread count stays 2 whether or not the list is filtered.
        assertEquals(2, unread.unreadCount)
        assertEquals(setOf(1, 2), unread.conversations.map { it.id }.toSet())
    }

    @Test
    fun aCoachsLastPageWithUnreadConversationsIsTheLast() = runBlocking {
        session.saveUserRole(UserRole.COACH)
        val dispatchers = object : StateSource() {
            override fun fallbackSource() = Dispatchers.Unconfined
            override fun primarySource() = Dispatchers.Unconfined
            override fun secondarySource() = Dispatchers.Unconfined
        }
        server.enqueue(MockResponse().setBody(
            """{"conversation_members":[],"conversations":[{"id":1,"group":true,"title":"Team","current_user_read":false,"conversation_member_ids":[]}],
               "meta":{"page":1,"total_pages":1,"per_page":25,"total_count":1}}"""
        ))

        // total_pages 1 means a single request and no further pages, even with an unread
        // conversation on it.
        val page = ConversationListStore(api, session, dispatchers).fetchConversations(refresh = true)

        assertEquals(1, server.requestCount)
        assertEquals(1, page.unreadCount)
        assertFalse(page.hasMorePages)
    }
}
