/*
 * Registers the notification channel that matches `kind` and returns the channel name it chose. On
 * API 26 and above, both branches set up audio focus, build a channel through
 * `NotificationAudioUtils`, style it, and register it with the system `NotificationManager`. Below
 * API 26 nothing is created or cast, and the returned name keeps its initial empty value.
 */
package app.di

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.os.Build
import co.mellalin.client.MellaLinApp
import co.mellalin.client.upload.AttachmentUploadService
import kotlin.jvm.internal.Lambda

/**
 * Invoking this creates a notification channel and returns its id. Kind 0 requires the wrapper to
 * be a MellaLinApp and any other kind requires an AttachmentUploadService. The cast only runs on
 * API 26+, so a wrong wrapper fails with ClassCastException only there.
 */
class ChannelSetupAction(val wrapper: ContextWrapper, val kind: Int): Lambda<Any>(0),
    () -> Any {
    /**
     * The comment-alert builder is passed this name, but the upload-alert builder takes no
     * argument, so in that branch the returned "uploadAlert" is set here independently of the
     * built channel.
     */
    fun createChannel(): String {
        var notificationToken = ""

        when (this.kind) {
            0 -> {
                if (Build.VERSION.SDK_INT >= 26) {
                    val app = wrapper as MellaLinApp
                    notificationToken = "commentAlert"

                    NotificationAudioUtils.initAudioFocus()

                    // Create notification channel
                    val channel: NotificationChannel = NotificationAudioUtils.createCommentAlertChannel(notificationToken).apply {
                        // Light colour and lock-screen visibility are applied before registration
                        // because Android ignores most app-side changes to a channel that already
                        // exists.
                        lightColor = Color.MAGENTA
                        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    }
                    val notificationManager =
                        app.getSystemService( Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Registering an id that already exists does not create a duplicate, so
                    // repeated invocations reuse the same channel.
                    notificationManager.createNotificationChannel(channel)
                }

                return notificationToken
            }
            else -> {
                if (Build.VERSION.SDK_INT >= 26) {
                    val context: Context = wrapper as AttachmentUploadService
                    notificationToken = "uploadAlert"

                    NotificationAudioUtils.initAudioFocus()

                    // Create notification channel
                    val channel: NotificationChannel = NotificationAudioUtils.createUploadAlertChannel().apply {
                        lightColor = Color.MAGENTA
                        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    }
                    val notificationManager =
                        context.getSystemService( Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)
                }

                return notificationToken
            }
        }
    }

    /**
     * Both branches make the same call; the real kind switch happens inside `createChannel`.
     */
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                return this.createChannel()
            }
            else -> {
                return this.createChannel()
            }
        }
    }
}
