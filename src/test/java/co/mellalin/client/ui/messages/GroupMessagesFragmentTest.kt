package co.mellalin.client.ui.messages

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import stubs.backend.useServer
import testing.idleUntil

/** The conversation screen on the app's Koin modules, against a MockWebServer on localhost. */
@RunWith(RobolectricTestRunner::class)
class GroupMessagesFragmentTest {
    private val posted = CopyOnWriteArrayList<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty().substringBefore('?')
                return when {
                    request.method == "GET" && path == "/api/v2/conversations/7" -> MockResponse().setBody(
                        """{"conversation":{"id":7,"group":false},"conversation_members":[
                           {"id":11,"active":true,"self":true,"role":"client","user_first_name":"Ann"},
                           {"id":12,"active":true,"self":false,"role":"trainer","user_first_name":"Kim"}]}"""
                    )
                    request.method == "GET" && path == "/api/v2/conversations/7/messages" -> MockResponse().setBody(
                        """{"messages":[{"id":1,"conversation_member_id":12,"body":"Hi","created_at":"2024-05-02T10:01:00.000Z","attachments":[]}],
                           "meta":{"page":1,"total_pages":1,"per_page":25,"total_count":1}}"""
                    )
                    request.method == "POST" && path == "/api/v2/conversations/7/messages" -> {
                        posted += request.body.readUtf8()
                        MockResponse().setBody("""{"message":{"id":2,"conversation_member_id":11,"body":"See you","created_at":"2024-05-02T10:05:00.000Z","attachments":[]}}""")
                    }
                    request.method == "PATCH" -> MockResponse().setBody("{}")
                    else -> MockResponse().setResponseCode(404)
                }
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
    fun aSentTextIsPostedAndEndsTheThread() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_Mellalin)
        val activity = controller.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_group_messages).apply { setStartDestination(R.id.groupMessagesFragment) }
        host.navController.setGraph(graph, bundleOf("conversationID" to 7, "isTrainer" to false))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.fragments.first() as GroupMessagesFragment
        idleUntil { screen.messagesAdapter.itemCount == 1 }

        screen.binding.messageInputEditText.setText("See you")
        screen.binding.messageSendButton.performClick()
        idleUntil { screen.messagesAdapter.itemCount == 2 }

        assertEquals(1, posted.size)
        assertTrue(posted[0].contains("\"body\":\"See you\""))
        assertEquals("", screen.binding.messageInputEditText.text.toString())
        val list = screen.binding.messagesRecyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val last = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.messageBody)
        assertEquals("See you", last.text.toString())
    }
}
