/*
 * Runs attachment uploads as a foreground service on top of the AWS TransferService, one upload
 * job per start command, and keeps a progress notification up to date. The companion's starters
 * put the payload into AttachmentRepository.pending, keyed by the URI string or the file path,
 * then start the service with that key. onStartCommand takes the payload out, launches
 * AttachmentUploadJob on IO inside lifecycleScope, and adds the notification extras before handing
 * the intent to TransferService. The first start command also registers a forever observer on the
 * queue's upload list, which onDestroy removes. Every list change, and every job's completion,
 * runs onUploadsChanged, which either refreshes the notification or stops the service.
 */
package co.mellalin.client.upload

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.IBinder
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope

import app.attachments.AttachmentRepository
import app.attachments.AttachmentUploadJob
import app.di.NotificationAudioUtils
import app.logging.Logging
import app.upload.UploadEvent
import app.upload.UploadManager
import app.upload.UploadQueue

import co.mellalin.client.R
import co.mellalin.client.ui.login.LoginActivity
import co.mellalin.upload.Upload

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class AttachmentUploadService : TransferService(), LifecycleOwner {
    /**
     * Each lifecycle callback below tells the dispatcher before calling super, so lifecycleScope
     * follows the service and is cancelled when it is destroyed.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)
    val uploadViewModel: UploadQueue by inject()
    val uploadRepository = inject<UploadManager>()
    val parcelableStore: AttachmentRepository by inject()
    /**
     * Stays true until the first start command, so observeForever runs once per service instance
     * and never adds a second observer.
     */
    private var observerPending = true
    /**
     * Set true again on each start command, so a later idle moment can stop the service once more;
     * cleared when it stops, so it is never stopped twice.
     */
    private var isForeground = true
    /**
     * The last list from the queue; the notification title and progress bar are both computed from
     * it.
     */
    var uploads: List<Upload> = listOf()
    private val channelId: String by lazy { createUploadChannel() }

    val pendingCount: AtomicInteger = AtomicInteger(DEFAULT_VALUE)
    /** The id of each group's failure notification, so that a group's next failure replaces it. */
    val pendingUploadsById = mutableMapOf<UploadEvent, Int>()

    private lateinit var observer: Observer<List<Upload>>

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uri = intent?.getParcelableExtra<Uri>("content-uri")
        val path = intent?.getStringExtra("absolute-file-path")
        // This matches the key the companion stored: the URI string for startUpload, the absolute
        // path for queueUpload.
        val id = (uri?.toString() ?: path) ?: ""
        // Removing the entry means each stored payload is used by one start command only.
        val parcelable = parcelableStore.pending.remove(id)

        if (observerPending) {
            observerPending = false
            observer = Observer { onUploadsChanged(it) }
            uploadViewModel.uploadsLiveData.observeForever(observer)
        }
        // Because the job is launched in lifecycleScope, it is a child of the scope's job, which
        // is what onUploadsChanged checks for running work, and it is cancelled on destroy. The
        // completion handler posts to the main executor, keeping onUploadsChanged on the main
        // thread, and re-runs it with the last list so the service can stop even if the list never
        // changes again.
        lifecycleScope.launch(
            lifecycleScope.coroutineContext + Dispatchers.IO,
            block = { AttachmentUploadJob(this@AttachmentUploadService, uri, path, parcelable)() }
        ).invokeOnCompletion { ContextCompat.getMainExecutor(this).execute { onUploadsChanged(uploads) } }
        isForeground = true

        // TransferService reads these extras in its onStartCommand, so they must be set before
        // super is called.
        intent?.apply {
            putExtra("ongoing-notification-id", ONGOING_NOTIFICATION_ID)
            putExtra("notification", getOngoingNotification())
            putExtra("remove-notification", true)
        }

        super.onStartCommand(intent, flags, startId)
        // Overrides super's result; if the system restarts the service it can pass a null intent,
        // which gives an empty key and null uri and path.
        return START_STICKY
    }

    fun getOngoingNotification(): Notification {
        // For example, three uploads with one complete give 2, which picks the plural form for
        // two.
        val numberUploading = uploads.count { !it.isComplete }
        Logging.log("getOngoingNotification numberUploading = $numberUploading ")
        val title = resources.getQuantityString(
            R.plurals.attachment_uploading_notification_title, numberUploading, numberUploading
        )
        return buildNotification({ showProgress() }, title)
    }

    /** The share of the running uploads' bytes sent so far, as the ongoing notification's bar. */
    private fun NotificationCompat.Builder.showProgress() {
        val running = uploads.filter { !it.isComplete }
        val total = running.sumOf { it.bytesTotal }
        setOngoing(true)
        setOnlyAlertOnce(true)
        // Multiplying before dividing keeps precision: running uploads of 30/100 and 20/300 bytes
        // give 50*100/400 = 12. When total is 0, the bar shows as indeterminate.
        setProgress(100, if (total > 0) (running.sumOf { it.bytesUploaded } * 100 / total).toInt() else 0, total == 0L)
    }

    /** A failure notification opens the app when tapped, and goes. */
    val opensApp: NotificationCompat.Builder.() -> Unit = {
        setAutoCancel(true)
        setContentIntent(PendingIntent.getActivity(this@AttachmentUploadService, 0,
            Intent(this@AttachmentUploadService, LoginActivity::class.java), PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * The ongoing notification follows the uploads while any runs; once none runs and no start
     * command's upload is still at work, the service leaves the foreground and stops.
     */
    private fun onUploadsChanged(list: List<Upload>) {
        uploads = list
        // Notifying with the ongoing id replaces the notification that is already shown instead of
        // adding another.
        if (list.any { !it.isComplete }) {
            NotificationManagerCompat.from(this).notify(ONGOING_NOTIFICATION_ID, getOngoingNotification())
        } else if (isForeground && lifecycleScope.coroutineContext.job.children.none { it.isActive }) {
            isForeground = false
            stopForeground(STOP_FOREGROUND_REMOVE)
            // The notification is removed first, then the service stops itself.
            stopSelf()
        }
    }

    /** The upload channel (uploadAlert), created once. */
    private fun createUploadChannel(): String {
        // This runs once, on the first notification build, through channelId's lazy.
        NotificationAudioUtils.initAudioFocus()
        val channel: NotificationChannel = NotificationAudioUtils.createUploadAlertChannel().apply {
            lightColor = Color.MAGENTA
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        }
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        return "uploadAlert"
    }

    fun buildNotification(
        intentBlock: NotificationCompat.Builder.() -> Unit, title: String
    ): Notification {
        // Reading channelId here creates the channel the first time; intentBlock runs last, so it
        // can override the title and icon set before it.
        return NotificationCompat.Builder(this, channelId).also {
            it.setContentTitle(title)
            it.setSmallIcon(R.drawable.ic_notification)

            it.intentBlock()
        }.build()
    }

    override val lifecycle: Lifecycle get() = dispatcher.lifecycle

    override fun onBind(intent: Intent?): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onDestroy() {
        // observer is set only in the first start command, so a service destroyed without one
        // would otherwise throw UninitializedPropertyAccessException here.
        if (::observer.isInitialized) {
            uploadViewModel.uploadsLiveData.removeObserver(observer)
        }
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        // Moves the dispatcher's lifecycle to STARTED whenever the framework calls onStart.
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private const val ONGOING_NOTIFICATION_ID = 123456

        /** Uploads the picked file at [uri] in the background for [data] (a comment, a message, ...). */
        fun startUpload(context: Context, store: AttachmentRepository, uri: Uri, data: Parcelable) {
            // The key uses the same toString() as onStartCommand, so the payload is found there; a
            // second start for the same URI before it is read overwrites it.
            store.pending[uri.toString()] = data
            start(context, Intent(context, AttachmentUploadService::class.java).putExtra("content-uri", uri))
        }

        /** A result's picked file, uploaded for its workout item. */
        fun uploadFileFromUri(context: Context, uploadClient: AttachmentRepository, uri: Uri, workoutItem: Parcelable) =
            startUpload(context, uploadClient, uri, workoutItem)

        /** Sends a failed upload's local copy again, for [data]. */
        fun queueUpload(context: Context, store: AttachmentRepository, upload: Upload, data: Parcelable) {
            // A retry is keyed by the local copy's path, which onStartCommand reads back from the
            // absolute-file-path extra.
            val path = upload.fileWrapper.absoluteFilePath
            store.pending[path] = data
            start(context, Intent(context, AttachmentUploadService::class.java).putExtra("absolute-file-path", path))
        }

        /** The service shows its ongoing notification as soon as it runs (TransferService). */
        private fun start(context: Context, intent: Intent) = ContextCompat.startForegroundService(context, intent)
    }
}
