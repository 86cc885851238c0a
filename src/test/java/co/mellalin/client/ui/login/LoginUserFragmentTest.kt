package co.mellalin.client.ui.login

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStorage
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.useServer
import testing.idleUntil

/** Login through the screen, on the app's Koin modules, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class LoginUserFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aClientSignsInAndGoesOnToTheApp() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idleUntil { activity.findViewById<android.view.View>(R.id.clientButton) != null }
        activity.findViewById<android.view.View>(R.id.clientButton).performClick()
        idleUntil { activity.findViewById<android.view.View>(R.id.loginButton) != null }

        activity.findViewById<EditText>(R.id.emailEditText).setText("ann@example.com")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("secret")
        activity.findViewById<android.view.View>(R.id.loginButton).performClick()
        var started: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }

        assertEquals(MainActivity::class.java.name, started?.component?.className)
        val token = GlobalContext.get().get<SessionStorage>().authFlow.value?.accessToken
        assertEquals(2L, backend.store.tokens[token])
    }
}
