/*
 * Logs in against MockWebServer instances that each wrap a Backend, with the Backend's Store
 * changed first, and checks the title of the dialog that gives the refusal. Every server from
 * server() is kept in servers, so tearDown reaches all the servers a test started. The looping
 * tests clear Koin's SessionStore after each login so the next case starts without a session.
 */
package co.mellalin.client.ui.login

import android.view.View
import app.auth.SessionStore
import co.mellalin.client.R
import co.mellalin.login.user.UserDto
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Account
import stubs.backend.Backend
import stubs.backend.Store
import testing.closeApp
import testing.dialogTitle
import testing.logIn

/** Job 5: a login the server or the checks refuse tells why, from the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginRefusalsTest {
    private val servers = mutableListOf<MockWebServer>()

    @After
    fun tearDown() {
        // Every server after the first is shut down here. The first one, started first in each
        // test, is handed to closeApp instead.
        servers.drop(1).forEach { it.shutdown() }
        closeApp(servers.first())
    }

    /** A new server on [store] (changed by [change]), answered by [dispatcher] where given. */
    private fun server(change: Store.() -> Unit = {}, dispatcher: ((Backend) -> Dispatcher)? = null): MockWebServer {
        // The change runs on the new Backend's store before the server starts, so the first
        // request already sees it.
        val backend = Backend().apply { store.change() }
        // A given dispatcher is built around this same backend, so it can answer some requests
        // itself and pass the rest on.
        return MockWebServer().apply { this.dispatcher = dispatcher?.invoke(backend) ?: backend; start() }.also { servers += it }
    }

    @Test
    fun anArchivedClientIsToldSoAndStaysOnTheLogin() {
        val login = logIn(server({ clients[0] = clients[0].copy(state = "archived") }), "ann@example.com", "secret")

        assertEquals("Account archived", dialogTitle())
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.loginButton).visibility)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun eachRefusalShowsItsOwnMessage() {
        // Any path containing "/users/" gets a 503, and every other request goes to the backend as
        // usual.
        val serverError = { backend: Backend -> object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.contains("/users/")) MockResponse().setResponseCode(503) else backend.dispatch(request)
        } }
        // Each case holds a lambda for its server, so the server is started only when its case
        // runs. The last one is shut down as soon as it starts, so that login cannot connect.
        val cases = listOf(
            Triple({ server() }, "ann@example.com" to "wrong", "Wrong email or password"),
            Triple({ server({ clients[0] = clients[0].copy(clientType = "in_person") }) }, "ann@example.com" to "secret", "In-person coaching"),
            Triple({ server({ accounts += Account(UserDto(id = 99, email = "sam@example.com", firstName = "Sam"), "pw") }) },
                "sam@example.com" to "pw", "No client account"),
            Triple({ server({ trainers[0] = trainers[0].copy(hasAccess = false) }) }, "ann@example.com" to "secret", "Your coach has no access"),
            Triple({ server(dispatcher = serverError) }, "ann@example.com" to "secret", "Server error"),
            Triple({ server().apply { shutdown() } }, "ann@example.com" to "secret", "No connection"),
        )
        for ((start, credentials, title) in cases) {
            // The latest dialog is taken before this case's login and given to dialogTitle, so the
            // title read is not one left over from an earlier case.
            val before = ShadowDialog.getLatestDialog()
            logIn(start(), credentials.first, credentials.second)
            // The email is the assertion's message, so a failing case names itself.
            assertEquals(credentials.first, title, dialogTitle(before))
            GlobalContext.get().get<SessionStore>().clearSession()
        }
    }

    @Test
    fun theCoachAppTellsWhyACoachOrAClientIsRefused() {
        val before = ShadowDialog.getLatestDialog()
        logIn(server(), "coach@example.com", "coachpass", coach = true)
        assertEquals("Coach app not available", dialogTitle(before))
        GlobalContext.get().get<SessionStore>().clearSession()

        // Only the logins after this line run with the property set to "true". The first login,
        // above, ran without it.
        System.setProperty("configcat.COMBINE_CONNECT_FEATURE", "true")
        // "a" to "b" to "c" groups as ("a" to "b") to "c", so each entry splits into a credentials
        // pair and its expected title.
        for ((credentials, title) in listOf("ann@example.com" to "secret" to "No coach account",
            "coach@example.com" to "coachpass" to "No access")) {
            val shown = ShadowDialog.getLatestDialog()
            logIn(server({ trainers[0] = trainers[0].copy(hasAccess = false) }), credentials.first, credentials.second, coach = true)
            assertEquals(title, dialogTitle(shown))
            GlobalContext.get().get<SessionStore>().clearSession()
        }
    }
}
