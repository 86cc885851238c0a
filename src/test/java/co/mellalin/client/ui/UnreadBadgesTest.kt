/*
 * Checks the bottom navigation badges that pushes raise while MainActivity is open. Tests change
 * the stub backend's store directly to add a message or coach settings, and receivePush delivers a
 * push. badge returns a tab's badge only while it is visible, so null means no badge is shown. For
 * a client, a message push shows the messages badge, the conversation list counts one unread, and
 * reading the conversation clears the badge. For a coach, only the push types her settings enable
 * raise a badge, and the selected tab stays on clients.
 */
package co.mellalin.client.ui

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.mellalin.account.coach.data.network.model.SettingsRequestModel
import co.mellalin.client.R
import co.mellalin.client.ui.messages.ConversationListFragment
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.stamp
import testing.await
import testing.closeApp
import testing.idleUntil
import testing.openTab
import testing.receivePush
import testing.signIn
import testing.settle
import testing.tapText

/** Job 9: the unread badges of the messages and activity tabs, raised by a push (PushMessageListener), counted by the list. */
@RunWith(RobolectricTestRunner::class)
class UnreadBadgesTest {
    /**
     * Kept as a field so each test can seed its store before pushes arrive.
     */
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    /** The user allows notifications: MainActivity registers its push listener as it resumes. */
    @Before
    fun allowNotifications() = shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    @After
    fun tearDown() = closeApp(server)

    /** The tab's badge, where it shows. */
    private fun MainActivity.badge(tab: Int) =
        findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(tab)?.takeIf { it.isVisible }

    @Test
    fun aNewMessageShowsTheMessagesBadgeWithTheUnreadCountAndReadingItClearsIt() {
        val main = signIn(server)
        assertNull(main.badge(R.id.messages))

        // The message must be in the store before the push, so the list loaded later counts it as
        // unread.
        backend.store.messages += MessageResponseModel(body = "How did the run go?", conversationId = 60, conversationMemberId = 62,
            createdAt = stamp(), id = backend.store.newId())
        receivePush("type" to "message", "id" to "1", "conversation_id" to "60")
        assertNotNull(main.badge(R.id.messages))

        main.openTab(R.id.messages)
        val list = main.await<ConversationListFragment>()
        // The count comes from the loaded list, so the test waits until it reaches 1.
        idleUntil { main.badge(R.id.messages)?.number == 1 }
        settle()

        tapText(list.requireView(), "How did the run go?")
        main.await<GroupMessagesFragment>()
        main.onBackPressedDispatcher.onBackPressed()
        main.await<ConversationListFragment>()
        // Going back from the conversation returns to the list, which brings the count to zero and
        // hides the badge.
        idleUntil { main.badge(R.id.messages) == null }
    }

    @Test
    fun aCoachsPushesRaiseTheBadgesHerSettingsLetThrough() {
        // new comments and messages on, completed workouts off
        backend.store.trainerSettings[10] = SettingsRequestModel(true, true, false)
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        // Reading coachSettings can fail before the settings are loaded, so runCatching turns the
        // wait into a success check and push filtering sees the settings.
        idleUntil { runCatching { main.getNavigator().coachSettings }.isSuccess }

        receivePush("type" to "workout", "id" to "202", "workout_id" to "202")
        // Completed workouts are switched off, so this push raises no activity badge.
        assertNull(main.badge(R.id.activity))
        receivePush("type" to "comment", "id" to "500", "workout_id" to "202")
        // Comments are switched on and raise the activity badge, not the messages badge.
        assertNotNull(main.badge(R.id.activity))
        assertNull(main.badge(R.id.messages))
        receivePush("type" to "message", "id" to "1", "conversation_id" to "60")
        assertNotNull(main.badge(R.id.messages))
        // Pushes change only the badges, never the selected tab.
        assertEquals(R.id.nav_coach_clients, main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }
}
