package co.mellalin.client.ui.coach

import co.mellalin.client.R
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn

/** The coach's activity tab, signed in as the seeded coach, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class CoachActivityTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theFeedListsTheClientsEvents() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.activity)
        val screen = main.await<CoachActivityFragment>()
        idleUntil { screen.adapter.itemCount > 0 }
        val texts = (0 until screen.adapter.itemCount).map { screen.adapter.items[it].toString() }
        println("ITEMS " + screen.viewModel.uiState.value + " " + (screen.viewModel.uiState.value as? app.coach3.NotificationsFailure)?.throwable?.stackTraceToString()); repeat(server.requestCount) { println("REQ " + server.takeRequest().path) }
        assertTrue(screen.adapter.itemCount >= 2)
    }
}
