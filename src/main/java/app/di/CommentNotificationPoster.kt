/*
 * Turns an incoming push message into a local Android notification. invoke first maps the push
 * type to a NotificationType and checks whether to notify: clients always are, and other roles
 * only for kinds enabled in their saved notification settings. It then builds a title and an HTML
 * body per kind, using the service's session store, messaging repository and string resources.
 * Last, it posts through NotificationManagerCompat on the application's channel, with an id taken
 * from the tag. Title and body start empty and stay empty for kinds the when below does not fill.
 */
package app.di

import android.app.PendingIntent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import app.logging.Logging
import app.notifications.NotificationFormatter
import app.widget.UserRole
import co.mellalin.client.MellaLinApp
import co.mellalin.client.NotificationsMessagingService
import co.mellalin.client.R
import com.google.firebase.messaging.RemoteMessage

/**
 * For conversation messages, commentId carries the conversation id. When notificationTag is
 * numeric, it becomes the notification id.
 */
public class CommentNotificationPoster(
    public final val type: String,
    public final val service: NotificationsMessagingService,
    public final val commentId: String?,
    public final val message: RemoteMessage.Notification,
    public final val notificationTag: String?,
    public final val contentIntent: PendingIntent
) {
    public suspend operator fun invoke(): Unit {
        val notificationType = notificationTypeOf(this.type)
        // Clients always get notified; trainers only for the kinds they enabled
        val enabled: Boolean = if (this.service.sessionStore.value.userRole() == UserRole.CLIENT) {
            true
        } else {
            val settingsRepository = this.service.notificationSettingsRepository
            when (notificationType) {
                NotificationType.WORKOUT_COMMENT -> settingsRepository.value.loadNotificationSettings().workoutComment
                NotificationType.CONVERSATION_MESSAGE -> settingsRepository.value.loadNotificationSettings().conversationMessage
                NotificationType.WORKOUT_COMPLETED -> settingsRepository.value.loadNotificationSettings().workoutCompleted
                NotificationType.VOID -> false
            }
        }

        if (!enabled) {
            return
        }

        var body: String = ""
        var title: String = ""
        when (notificationType) {
            NotificationType.WORKOUT_COMMENT -> {
                body = this.message.body ?: ""
                var commentTitle: String = this.message.title ?: ""
                val role = this.service.sessionStore.value.userRole()
                // If the formatter throws, the error is logged and the raw push title is kept as
                // the title.
                try {
                    commentTitle = if (role == UserRole.CLIENT) {
                        NotificationFormatter.formatClientCommentTitle(commentTitle)
                    } else {
                        NotificationFormatter.formatTrainerCommentTitle(commentTitle)
                    }
                } catch (e: Exception) {
                    Logging.log("Error on formatTitleForCommentNotification : " + e.localizedMessage)
                }

                title = commentTitle
            }

            NotificationType.CONVERSATION_MESSAGE -> {
                if (this.commentId != null) {
                    // commentId must be a decimal integer: a non-numeric value makes parseInt
                    // throw NumberFormatException, and nothing in this method catches it. A null
                    // commentId skips this block, so title and body stay empty.
                    val conversation = this.service.messagingRepository.value.loadConversationMembers(Integer.parseInt(this.commentId))
                    val messageBody = this.message.body.orEmpty()
                    val noMessageSent: String = this.service.getString(R.string.conversation_list_no_message_holder)
                    // Attachment messages show a generic placeholder instead of their text
                    val text = if (messageBody.contains("Sent you a video.") ||
                        messageBody.contains("Sent you an image.") ||
                        messageBody.contains("Sent you a gif.") ||
                        messageBody.contains("Sent you an application.")
                    ) {
                        noMessageSent
                    } else {
                        messageBody ?: ""
                    }

                    // In a group, the sender name from the push title is wrapped in strong tags,
                    // which fromHtml below renders in bold. For example, title T and text Hi give
                    // "<strong>T</strong>: Hi".
                    body = if (conversation.isGroupConversation) "<strong>" + this.message.title + "</strong>: " + text else text
                    val conversationName = conversation.title
                    title = if (!conversationName.isNullOrBlank()) {
                        conversationName
                    } else {
                        this.service.getString(R.string.conversation_list_no_title_group_holder)
                    }
                }
            }

            NotificationType.WORKOUT_COMPLETED -> {
                body = this.message.body ?: ""
                var workoutTitle: String? = this.message.title
                // A title with a digit is cut just after "workout", and the word is then
                // capitalised. For example, "Day 2 workout done" has index 6, so the text from 13
                // onward becomes " completed.", and the result is "Day 2 Workout completed.".
                // Without a digit, " workout" is removed instead. A null title leaves the title
                // empty.
                if (workoutTitle != null && Regex("[0-9]").containsMatchIn(workoutTitle)) {
                    val index = workoutTitle.indexOf("workout")
                    if (index != -1) {
                        // Cut everything after the 7 letters of "workout"
                        workoutTitle = workoutTitle.replaceRange(index + 7, workoutTitle.length, " completed.").toString()
                    }
                    title = workoutTitle.replace("workout", "Workout")
                } else if (workoutTitle != null) {
                    title = workoutTitle.replace(" workout", "")
                }
            }

            else -> {}
        }

        val notificationManager = NotificationManagerCompat.from(this.service)
        // A null or non-integer tag falls back to one fixed id, so such notifications replace one
        // another rather than stacking.
        val notificationId: Int = this.notificationTag?.toIntOrNull() ?: 948915678
        val builder = NotificationCompat.Builder(
            this.service,
            (this.service.application as MellaLinApp).notificationChannelId.value
        )
        builder.setSmallIcon(R.drawable.ic_notification)
        builder.setContentTitle(title)
        builder.setContentText(HtmlCompat.fromHtml(body, HtmlCompat.FROM_HTML_MODE_LEGACY))
        builder.setContentIntent(this.contentIntent)
        // Auto-cancel removes the notification once the user taps it and the contentIntent fires.
        builder.setAutoCancel(true)
        notificationManager.notify(notificationId, builder.build())
    }
}
