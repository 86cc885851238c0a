package co.mellalin.client.upload

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.attachments.AttachmentRepository
import app.attachments.PreferenceListStore
import app.upload.AmazonUploader
import app.upload.UploadQueue
import app.upload.UploadSettings
import app.upload.UploadStage
import co.mellalin.client.MellaLinApp
import co.mellalin.client.ui.workouts.result.attachToFirstResult
import co.mellalin.upload.FileWrapper
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.WorkoutItemGroupId
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.useServer
import testing.idleUntil
import testing.runStartedUploads
import testing.signIn
import java.io.File
import java.util.concurrent.TimeUnit

/** Uploads in the background (AttachmentUploadService): the ongoing notification, the forced failure stages, the queue kept across a restart. */
@RunWith(RobolectricTestRunner::class)
class AttachmentUploadServiceTest {
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    /** S3's answers come a little late, so that an upload is seen while it runs. */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = backend.dispatch(request).apply {
                if (request.method == "PUT" && request.path!!.startsWith("/aws/")) setHeadersDelay(1, TimeUnit.SECONDS)
            }
        }
        start()
    }
    private val app get() = ApplicationProvider.getApplicationContext<MellaLinApp>()
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val item get() = backend.store.items.first { it.id == 2000L }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun photo() = File(folder.root, "squat.jpg").apply { if (!exists()) writeBytes(ByteArray(3000) { it.toByte() }) }

    @Test
    fun anUploadShowsItsProgressUntilItIsSaved() {
        val main = signIn(server)
        main.attachToFirstResult(photo())
        val ongoing = { notifications.allNotifications.find { it.extras.getString(Notification.EXTRA_TITLE) == "Uploading 1 file" } }
        idleUntil { ongoing() != null }

        assertTrue(ongoing()!!.flags and Notification.FLAG_ONGOING_EVENT != 0)
        assertEquals(100, ongoing()!!.extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        idleUntil { item.attachments.orEmpty().isNotEmpty() && ongoing() == null }
        assertEquals(null, ongoing())
    }

    private fun failure() = notifications.allNotifications.find { it.extras.getString(Notification.EXTRA_TITLE) == "Your workout result could not be uploaded." }

    @Test
    fun eachForcedStageStopsTheUploadThereAndNotifiesTheFailure() {
        app.useServer(server)
        backend.store.lastLogin = 2
        val koin = GlobalContext.get()
        val queue = koin.get<UploadQueue>()
        for (stage in listOf(UploadStage.CreateLocalCopy, UploadStage.UploadToAmazon, UploadStage.AttachToServer)) {
            koin.get<UploadSettings>().setStep(stage)
            AttachmentUploadService.uploadFileFromUri(app, koin.get<AttachmentRepository>(), Uri.fromFile(photo()), item)
            runStartedUploads()
            idleUntil { queue.uploads.size == stage.ordinal && queue.uploads.all { it.isFailed() } && failure() != null }
        }

        val (noCopy, notSent, notAttached) = queue.uploads
        assertTrue(noCopy.fileWrapper.absoluteFilePath.startsWith("badPath_"))
        assertTrue(File(notSent.fileWrapper.absoluteFilePath).exists() && notSent.url == null)
        val sent = backend.store.uploads.files.keys.single().removePrefix("com-example-uploadcare-data/")
        assertEquals("https://uploads.example/$sent", notAttached.url)
        assertTrue(item.attachments.isNullOrEmpty())
        assertTrue(failure()!!.flags and Notification.FLAG_AUTO_CANCEL != 0)
    }

    @Test
    fun aRestartedQueueKeepsItsUploadsAsFailedOnes() {
        app.useServer(server)
        val koin = GlobalContext.get()
        val first = Upload(WorkoutItemGroupId(2000), FileWrapper("/a.jpg", "a.jpg", "image/jpeg", "1"))
        val second = Upload(WorkoutItemGroupId(2001), FileWrapper("/b.mp4", "b.mp4", "video/mp4", "2"))
        val queue = koin.get<UploadQueue>()
        queue.addUpload(first)
        queue.addUpload(second)
        queue.addUpload(first.copy())
        assertEquals(listOf(first, second), queue.uploads)

        val restarted = UploadQueue(PreferenceListStore(app.getSharedPreferences("co.mellalin.client.PREFS_NAME_UPLOADS", 0), "uploads",
            koin.get<com.squareup.moshi.Moshi>().adapter(Upload::class.java) as com.squareup.moshi.JsonAdapter<Any?>), koin.get<AmazonUploader>())

        assertEquals(setOf(first, second), restarted.uploads.toSet())
        assertTrue(restarted.uploads.all { it.isFailed() })
    }
}
