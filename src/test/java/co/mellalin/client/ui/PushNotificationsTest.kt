/*
 * Checks how the app's messaging service turns an incoming push into a posted notification.
 * receive looks up the service the manifest declares for the messaging event action, builds it
 * with Robolectric and gives it a RemoteMessage with a title, a body, a type and any extra data.
 * posted reads the title and text of every posted notification. A signed-in client's push is
 * posted with a tap intent that carries the push data. For a coach, pushes are filtered by trainer
 * settings seeded in the stub backend before sign-in.
 */
package co.mellalin.client.ui

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import co.mellalin.account.coach.data.network.model.SettingsRequestModel
import co.mellalin.client.MellaLinApp
import co.mellalin.client.NotificationsMessagingService
import co.mellalin.client.ui.login.LoginActivity
import com.google.firebase.messaging.RemoteMessage
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import testing.closeApp
import testing.signIn

/** Job 96: a push received by the app's messaging service is posted as a notification, as the role and a coach's settings allow. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationsTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }
    private val app = ApplicationProvider.getApplicationContext<MellaLinApp>()

    @After
    fun tearDown() = closeApp(server)

    /** A push as Firebase hands it to the service the manifest names for its messages. */
    private fun receive(type: String, title: String, body: String, vararg data: Pair<String, String>) {
        // Resolving by intent, rather than naming a class, makes the test follow whichever service
        // the manifest registers.
        val named = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(named.serviceInfo.name) as Class<NotificationsMessagingService>).create().get()
        service.onMessageReceived(RemoteMessage(bundleOf("gcm.n.e" to "1", "gcm.notification.title" to title,
            "gcm.notification.body" to body, "type" to type, *data)))
    }

    /**
     * The text is read as a CharSequence because a notification may store styled text; toString
     * reduces it to plain text.
     */
    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    @Test
    fun aClientsPushIsPostedAndOpensTheApp() {
        signIn(server)
        receive("workout", "Leg workout", "Your coach added a workout", "workout_id" to "7")

        assertEquals(listOf("Leg" to "Your coach added a workout"), posted())
        // The content intent is a PendingIntent, and its shadow exposes the Intent it wraps.
        val open = shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
        // A tap opens LoginActivity and passes on the push's workout_id.
        assertEquals(LoginActivity::class.java.name, open.component!!.className)
        assertEquals("7", open.getStringExtra("workout_id"))
    }

    @Test
    fun aCoachGetsOnlyThePushesHerSettingsLetThrough() {
        // Seeded before sign-in so the settings are already in place when the pushes arrive.
        backend.store.trainerSettings[10] = SettingsRequestModel(mobileNotificationsNewComment = false,
            mobileNotificationsNewMessage = true, mobileNotificationsWorkoutCompleted = true)
        signIn(server, "coach@example.com", "coachpass", coach = true)

        receive("comment", "Ann Client commented", "Done!")
        receive("bogus", "Unknown", "Nothing")
        // Comments are switched off and bogus is not a known type, so nothing is posted.
        assertEquals(emptyList<Pair<String?, String>>(), posted())
        receive("message", "Ann Client", "See you tomorrow", "conversation_id" to "60")
        // New messages are switched on, so this push is posted.
        assertEquals(listOf("Ann Client" to "See you tomorrow"), posted())
        // A photo's message reads as a file sent.
        receive("message", "Ann Client", "Sent you an image.", "conversation_id" to "60")
        assertEquals("Ann Client" to "Sent a file", posted().last())
    }
}
