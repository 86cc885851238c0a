/*
 * Resolves AuthRepository from the Koin context the application started and logs in against a
 * local MockWebServer, so a passing test shows the modules wire the repository and its network
 * client together. useServer runs before the repository is resolved, and the login reaching the
 * server shows the client picked up that URL.
 */
package app.di

import androidx.test.core.app.ApplicationProvider
import app.auth.repository.AuthRepository
import app.result.Success
import co.mellalin.client.MellaLinApp
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.useServer

/** The app's Koin modules as MellaLinApp starts them, pointed at a MockWebServer on localhost by the base URL preference. */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() {
        // Koin is global and cannot start twice, so it is stopped for the next test's application
        // to start it again.
        stopKoin()
        server.shutdown()
    }

    @Test
    fun theModulesResolveAuthRepositoryAndItsLoginReachesTheServer() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        server.enqueue(MockResponse().setBody("""{"access_token":"token-1","token_type":"bearer","user_id":42}"""))

        val login = GlobalContext.get().get<AuthRepository>().login("ann@example.com", "secret")

        assertTrue(login is Success)
        assertEquals("/api/oauth/token", server.takeRequest().path)
    }
}
