package co.mellalin.client.ui.workouts.result

import android.view.View
import attachments.AttachmentAdapter
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.await
import testing.idleUntil
import testing.pickFiles
import testing.runStartedUploads
import testing.signIn
import testing.tap
import testing.tapText
import java.io.File

/** A result's photos: picked on the result screen, uploaded in the background, saved on the workout item. */
@RunWith(RobolectricTestRunner::class)
class ResultAttachmentsTest {
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aPickedPhotoIsUploadedAndSavedOnTheItem() {
        val photo = File(folder.root, "squat.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val main = signIn(server)
        tapText(main.await<WorkoutListFragment>().requireView(), "Upper body")
        val detail = main.await<WorkoutDetailFragment>()
        idleUntil { detail.requireView().findViewById<View>(R.id.updateResultsButton) != null }
        tap(detail.requireView().findViewById(R.id.updateResultsButton))
        val result = main.await<BriviViaFragment>()
        tap(result.binding.briviViaAttachImage)
        main.pickFiles(photo)
        runStartedUploads()
        val saved = { backend.store.items.first { it.id == 2000L }.attachments.orEmpty() }
        idleUntil { saved().isNotEmpty() }

        val stored = backend.store.uploads.files.entries.single()
        assertArrayEquals(photo.readBytes(), stored.value.bytes)
        val key = stored.key.removePrefix("com-example-uploadcare-data/")
        assertEquals(listOf("https://uploads.example/$key"), saved().map { it.attachmentUrl })
        assertEquals("squat.jpg" to "image/jpeg", saved().single().let { it.name to it.type })
        idleUntil { (result.binding.attachmentRecyclerView.adapter as AttachmentAdapter).attachments.isNotEmpty() }
        assertEquals(1, (result.binding.attachmentRecyclerView.adapter as AttachmentAdapter).itemCount)
    }
}
