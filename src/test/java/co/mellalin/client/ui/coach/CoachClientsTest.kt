package co.mellalin.client.ui.coach

import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.await
import testing.findText
import testing.idleUntil
import testing.signIn

/** The coach's clients tab, signed in as the seeded coach, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class CoachClientsTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun todaysClientsAreTheClientsWithAWorkoutDueToday() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        val screen = main.await<CoachTodayClientsFragment>()
        idleUntil { findText(screen.requireView(), "Ann Client").isNotEmpty() }

        assertEquals(1, findText(screen.requireView(), "Ann Client").size)
    }
}
