package co.mellalin.client.upload

import android.app.Notification
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.r_2

import base.Callbacks

import co.mellalin.client.R
import co.mellalin.upload.Upload
import co.mellalin.upload.UploadRepository

import com.amazonaws.mobileconnectors.s3.transferutility.TransferService

import initializers.LazyInitializers

import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AppLogger

import org.koin.android.ext.android.inject

import uploadmodel.UploadViewModel

import uploadqueue.ParcelableStore
import uploadqueue.UploadCoroutine

class AttachmentUploadService : TransferService(), LifecycleOwner {
    /**
     * Makes this service a LifecycleOwner. Each lifecycle callback calls its pre-super hook before
     * calling super.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)
    val uploadViewModel: UploadViewModel by inject()
    val uploadRepository: UploadRepository by inject()
    val parcelableStore: ParcelableStore by inject()
    /**
     * The observer is registered on the first start command, and only once.
     */
    private var observerPending = true
    var isForeground = true
    var uploads: List<Upload> = listOf()
    private val channelId: String by lazy(LazyInitializers(this, 1))

    val pendingCount: AtomicInteger = AtomicInteger(DEFAULT_VALUE)
    val pendingUploadsById = mutableMapOf<String, Parcelable?>()

    private lateinit var observer: r_2

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val uri = intent?.getParcelableExtra<Uri>("content-uri")
        val path = intent?.getStringExtra("absolute-file-path")
        // Key into parcelableStore: the content URI string if present, else the file path, else
        // empty. Calling remove means each entry is used once.
        val id = (uri?.toString() ?: path) ?: ""
        val parcelable = parcelableStore.pending.remove(id)

        if (observerPending) {
            observerPending = false
            observer = r_2(this, 1)
            // observeForever is not tied to any lifecycle, so the observer is removed in
            // onDestroy. That removal is guarded because no start command may have arrived.
            uploadViewModel.uploads.observeForever(observer)
        }
        // Adding IO to lifecycleScope's context keeps the upload on a background thread while it
        // is still cancelled when the service is destroyed.
        lifecycleScope.launch(
            lifecycleScope.coroutineContext + Dispatchers.IO,
            block = UploadCoroutine(this, uri, path, parcelable, null)
        )

        // These extras must be on the intent before super.onStartCommand, which receives the same
        // intent.
        intent?.apply {
            putExtra("ongoing-notification-id", 123456)
            putExtra("notification", getOngoingNotification())
            putExtra("remove-notification", true)
        }

        super.onStartCommand(intent, flags, startId)
        // With START_STICKY, a restarted service can receive a null intent, and that is why every
        // intent read is null-safe.
        return START_STICKY
    }

    fun getOngoingNotification(): Notification {
        // For example, three uploads with one finished gives 2, which selects the plural form and
        // fills in the count.
        val numberUploading = uploads.count { !it.isFinished }
        AppLogger.log("getOngoingNotification numberUploading = $numberUploading ")
        val title = resources.getQuantityString(
            R.plurals.attachment_uploading_notification_title, numberUploading, numberUploading
        )
        return buildNotification(Callbacks(this, 24), title)
    }

    fun buildNotification(
        intentBlock: NotificationCompat.Builder.() -> Unit, title: String
    ): Notification {
        return NotificationCompat.Builder(this, channelId).also {
            it.setContentTitle(title)
            it.setSmallIcon(R.drawable.ic_notification)

            it.intentBlock()
        }.build()
    }

    override fun getLifecycle(): Lifecycle = dispatcher.lifecycle

    override fun onBind(intent: Intent?): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    override fun onDestroy() {
        if (::observer.isInitialized) {
            uploadViewModel.uploads.removeObserver(observer)
        }
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
