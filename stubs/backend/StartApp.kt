// Starts the app on this machine: the stand-in for the app's backend server on localhost, the app pointed at it
// through its base URL preference, and the launcher activity under Robolectric; prints what is on the screen.
// Not a test (no *Test name): mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package stubs.backend

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.MellaLinApp
import co.mellalin.client.ui.login.LoginActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartApp {
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun stop() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        println("== ${activity.javaClass.simpleName} (backend at ${server.url("/api/")}) ==")
        show(activity.window.decorView)
    }

    private fun show(view: View) {
        if (!view.isShown) return
        when (view) {
            is EditText -> println("[field] ${view.text.ifEmpty { view.hint ?: "" }}")
            is Button -> println("[button] ${view.text}")
            is TextView -> if (view.text.isNotBlank()) println(view.text)
            is ViewGroup -> (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
    }
}

/**
 * Points the app's base URL setting at [server], and its AWS settings (S3 and Cognito endpoint, identity pool) at the
 * server's /aws/ (Uploads.kt), and starts the app's Koin again, as MellaLinApp.onCreate does.
 */
fun MellaLinApp.useServer(server: MockWebServer) {
    getSharedPreferences("co.mellalin.client.PREFS_NAME_BASE_URL", Context.MODE_PRIVATE)
        .edit(commit = true) { putString("co.mellalin.client.KEY_BASE_URL", server.url("/api/").toString()) }
    getSharedPreferences("co.mellalin.client.PREFS_NAME_AWS", Context.MODE_PRIVATE).edit(commit = true) {
        putString("co.mellalin.client.KEY_AWS_ENDPOINT", server.url("/aws/").toString())
        putString("co.mellalin.client.KEY_COGNITO_IDENTITY_POOL_ID", "us-east-1:stand-in-pool")
    }
    stopKoin()
    onCreate()
}
