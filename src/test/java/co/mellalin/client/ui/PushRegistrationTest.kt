/*
 * After a client signs in, the test expects a permission request for POST_NOTIFICATIONS. It
 * answers that request as granted through the activity-result path and then waits until the push
 * SDK reports device interests. The interests must be exactly two: one with the debug prefix and
 * one without, both ending in client_20.
 */
package co.mellalin.client.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.pusher.pushnotifications.PushNotifications
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import testing.closeApp
import testing.idleUntil
import testing.signIn

/** Job 8: once signed in, the app asks to notify and registers for the pushes of the user's role. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun aClientAllowingNotificationsGetsTheClientsInterests() {
        val main = signIn(server)
        // The permission request goes out as an activity started for a result, and its intent
        // carries the requested permission names.
        val ask = shadowOf(main).nextStartedActivityForResult
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!.toList())

        // Granting in the shadow first makes later permission checks agree with the result
        // delivered next.
        shadowOf(main.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(main).receiveResult(ask.intent, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", intArrayOf(PackageManager.PERMISSION_GRANTED)))
        // Registration happens asynchronously after the grant, so the test waits for a non-empty
        // set.
        idleUntil { PushNotifications.getDeviceInterests().isNotEmpty() }

        assertEquals(setOf("production-client_20", "debug-production-client_20"), PushNotifications.getDeviceInterests())
    }
}
