package co.mellalin.client

import android.app.PendingIntent
import android.content.Intent
import app.auth.SessionStore
import app.di.CommentNotificationPoster
import app.messages.repository.ConversationRepository
import app.settings.SettingsRepository
import app.settings.SettingsSource
import co.mellalin.client.ui.login.LoginActivity
import com.google.firebase.messaging.RemoteMessage
import com.pusher.pushnotifications.fcm.MessagingService
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * The app's push messages (Firebase Cloud Messaging, through Pusher Beams' service): each one with a notification goes
 * to CommentNotificationPoster, which posts it as the user's role and a coach's settings allow. A tap on it opens the
 * app with the message's type and ids, which the login reads once signed in.
 */
class NotificationsMessagingService : MessagingService(), KoinComponent {
    val sessionStore: Lazy<SessionStore> = inject()
    val notificationSettingsRepository: Lazy<SettingsSource> = lazy { get<SettingsRepository>() as SettingsSource }
    val messagingRepository: Lazy<ConversationRepository> = inject()

    /** Runs on Firebase's worker thread, which waits for the notification to be posted. */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification ?: return
        val data = remoteMessage.data
        val open = Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        listOf("type", "id", "workout_id", "conversation_id").forEach { key -> data[key]?.let { open.putExtra(key, it) } }
        val contentIntent = PendingIntent.getActivity(this, notification.tag?.toIntOrNull() ?: data.hashCode(), open,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        runBlocking {
            CommentNotificationPoster(data["type"].orEmpty(), this@NotificationsMessagingService, data["conversation_id"],
                notification, notification.tag, contentIntent)()
        }
    }
}
