/*
 * Turns an incoming push message into badge updates and a published PushEvent for the main
 * activity. The message's data map is parsed into a PushEvent, then the user's role and the coach
 * settings decide whether to act on it. If it is acted on, the matching badge is shown on
 * MainActivity and the event is posted to the navigator's settingsLiveData for observers.
 */
package app.coach

import app.auth.SessionStore
import app.di.NotificationType
import app.di.notificationTypeOf
import app.logging.Logging
import app.widget.UserRole
import co.mellalin.client.ui.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.pusher.pushnotifications.PushNotificationReceivedListener

class PushMessageListener(private val activity: MainActivity) : PushNotificationReceivedListener {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Missing or non-numeric ids become -1 and a missing type becomes "", e.g. data {type=x,
        // id=abc} gives id -1, workoutId -1 and conversationId -1.
        val event = PushEvent(
            remoteMessage.data["type"] ?: "",
            remoteMessage.data["id"]?.toLongOrNull() ?: -1L,
            remoteMessage.data["workout_id"]?.toLongOrNull() ?: -1L,
            remoteMessage.data["conversation_id"]?.toIntOrNull() ?: -1
        )

        // Clients always get notified; coaches only for the types enabled in their settings
        val showMessage = if ((activity.getSession() as SessionStore)
                .userRole() == UserRole.CLIENT
        ) true else when (notificationTypeOf(
            remoteMessage.data["type"] ?: ""
        )) {
            // A VOID type is suppressed for coaches.
            NotificationType.VOID -> false
            NotificationType.CONVERSATION_MESSAGE -> activity.getNavigator()
                .coachSettings.conversationMessage

            NotificationType.WORKOUT_COMPLETED -> activity.getNavigator()
                .coachSettings.workoutCompleted

            NotificationType.WORKOUT_COMMENT -> activity.getNavigator()
                .coachSettings.workoutComment
        }

        // When suppressed, neither a badge nor the event is produced.
        if (showMessage) {
            if (notificationTypeOf(remoteMessage.data["type"] ?: "")
                == NotificationType.CONVERSATION_MESSAGE
            ) {
                // Conversation messages light the messages badge; workout completions and comments
                // light the activity badge, and other types light none.
                activity.showMessagesBadge()
            } else if (notificationTypeOf(remoteMessage.data["type"] ?: "")
                == NotificationType.WORKOUT_COMPLETED || notificationTypeOf(
                    remoteMessage.data["type"] ?: ""
                ) == NotificationType.WORKOUT_COMMENT
            ) {
                activity.showActivityBadge()
            }

            // A client's message with a blank type still reaches this point, and this check keeps
            // it from being published; any non-blank type is posted, even one with no badge.
            if (!(remoteMessage.data["type"] ?: "").isBlank()) {
                val data = remoteMessage.data["type"] ?: ""
                val i = event.id
                val j = event.workoutId
                Logging.log("PushTest: in SharedViewModel, publish type=" + data + ", id=" + i + ", workoutId=" + j)
                // postValue delivers the event on the main thread even if this callback runs
                // elsewhere; several posts before dispatch leave only the last one.
                activity.getNavigator().settingsLiveData.postValue(
                    event
                )
            }
        }
    }
}
