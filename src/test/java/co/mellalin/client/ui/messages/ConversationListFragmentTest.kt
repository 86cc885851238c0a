package co.mellalin.client.ui.messages

import android.graphics.Typeface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.useServer
import testing.idleUntil

/** The messages tab's start screen on the app's Koin modules, against a MockWebServer on localhost. */
@RunWith(RobolectricTestRunner::class)
class ConversationListFragmentTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                when (request.path.orEmpty().substringBefore('?')) {
                    "/api/v2/conversations" -> MockResponse().setBody(
                        """{"conversation_members":[{"id":11,"self":true},{"id":12,"self":false,"role":"trainer","user_first_name":"Kim","user_last_name":"Lee"}],
                           "conversations":[
                             {"id":1,"group":false,"current_user_read":false,"conversation_member_ids":[11,12],"latest_message_body":"Hi"},
                             {"id":3,"group":true,"title":"Team","current_user_read":true,"conversation_member_ids":[11,12],"latest_message_body":"Done"}],
                           "meta":{"page":1,"total_pages":1,"per_page":25,"total_count":2}}"""
                    )
                    "/api/v2/conversations/1" -> MockResponse().setBody("""{"conversation":{"id":1,"group":false},"conversation_members":[]}""")
                    "/api/v2/conversations/1/messages" -> MockResponse().setBody("""{"messages":[],"meta":{"page":1,"total_pages":1,"per_page":25,"total_count":0}}""")
                    else -> MockResponse().setResponseCode(404)
                }
        }
        start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theServersConversationsAreListedWithTheUnreadOneMarkedAndATapOpensTheThread() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.Theme_Mellalin) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.setGraph(R.navigation.nav_group_messages)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.fragments.first() as ConversationListFragment
        idleUntil { screen.conversationListAdapter.itemCount == 2 }

        val list = screen.binding.list
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until 2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        val bodies = rows.associate {
            it.findViewById<TextView>(R.id.textViewTitle).text.toString() to it.findViewById<TextView>(R.id.textViewBody)
        }
        assertEquals(setOf("Kim Lee", "Team"), bodies.keys)
        assertEquals(Typeface.BOLD, bodies.getValue("Kim Lee").typeface.style)
        assertEquals(Typeface.NORMAL, bodies.getValue("Team").typeface?.style ?: Typeface.NORMAL)

        rows.first { it.findViewById<TextView>(R.id.textViewTitle).text == "Kim Lee" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.groupMessagesFragment, host.navController.currentDestination?.id)
    }
}
