package co.mellalin.client.ui.workouts.result

import android.content.DialogInterface
import android.view.View
import app.upload.UploadQueue
import co.mellalin.client.ui.MainActivity
import attachments.AttachmentAdapter
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.await
import testing.idleUntil
import testing.pickFiles
import testing.runStartedUploads
import testing.shownDialog
import testing.signIn
import testing.tapDialogItem
import testing.tapMenu
import testing.tap
import testing.tapText
import java.io.File

/** A result's photos: picked on the result screen, uploaded in the background, saved on the workout item; a failed one retried or deleted. */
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
        val main = signIn(server)
        val result = main.attachToFirstResult(photo())
        idleUntil { saved().isNotEmpty() }

        val stored = backend.store.uploads.files.entries.single()
        assertArrayEquals(photo().readBytes(), stored.value.bytes)
        val key = stored.key.removePrefix("com-example-uploadcare-data/")
        assertEquals(listOf("https://uploads.example/$key"), saved().map { it.attachmentUrl })
        assertEquals("squat.jpg" to "image/jpeg", saved().single().let { it.name to it.type })
        idleUntil { adapter(result).attachments.isNotEmpty() }
        assertEquals(1, adapter(result).itemCount)
    }

    @Test
    fun aFailedUploadIsSentAgainOnRetry() {
        val main = signIn(server)
        forceFailure(main, "AttachToServer")
        val result = main.attachToFirstResult(photo())
        tap(errorIcon(result))
        forceFailure(main, "None")
        tap(errorIcon(result))
        tap(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        runStartedUploads()
        idleUntil { saved().isNotEmpty() }

        assertEquals(1, backend.store.uploads.files.size)
        idleUntil { adapter(result).uploads.isEmpty() }
        assertEquals(1, adapter(result).attachments.size)
    }

    @Test
    fun aFailedUploadIsDeleted() {
        val main = signIn(server)
        forceFailure(main, "UploadToAmazon")
        val result = main.attachToFirstResult(photo())
        tap(errorIcon(result))
        tap(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        idleUntil { adapter(result).uploads.isEmpty() }

        assertEquals(0, adapter(result).itemCount)
        assertEquals(emptyList<Any>(), GlobalContext.get().get<UploadQueue>().uploads)
        assertTrue(backend.store.uploads.files.isEmpty() && saved().isEmpty())
    }

    private fun photo() = File(folder.root, "squat.jpg").apply { if (!exists()) writeBytes(ByteArray(3000) { it.toByte() }) }

    private fun saved() = backend.store.items.first { it.id == 2000L }.attachments.orEmpty()

    private fun adapter(result: BriviViaFragment) = result.binding.attachmentRecyclerView.adapter as AttachmentAdapter

    private fun errorIcon(result: BriviViaFragment): View {
        idleUntil { result.binding.attachmentRecyclerView.findViewById<View>(R.id.attachmentError)?.isShown == true }
        return result.binding.attachmentRecyclerView.findViewById(R.id.attachmentError)
    }
}

/** The debug menu's forced failure: the upload pipeline fails at [stage] ("None": nowhere). */
fun forceFailure(main: MainActivity, stage: String) {
    main.tapMenu(R.id.changeUploadForceFailure)
    tapDialogItem(stage)
}

/** The first exercise of today's "Upper body" workout: its result screen, where [photo] is picked and uploaded. */
fun MainActivity.attachToFirstResult(photo: File): BriviViaFragment {
    tapText(await<WorkoutListFragment>().requireView(), "Upper body")
    val detail = await<WorkoutDetailFragment>()
    idleUntil { detail.requireView().findViewById<View>(R.id.updateResultsButton) != null }
    tap(detail.requireView().findViewById(R.id.updateResultsButton))
    val result = await<BriviViaFragment>()
    tap(result.binding.briviViaAttachImage)
    pickFiles(photo)
    runStartedUploads()
    return result
}
