package co.mellalin.client.ui.messages

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.workouts.result.forceFailure
import messages.ui.MediaMessageViewHolder
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.idleUntil
import testing.openTab
import testing.pickFiles
import testing.runStartedUploads
import testing.shownDialog
import testing.signIn
import testing.settle
import testing.tap
import java.io.File

/** A message's photo: picked in the thread, uploaded, sent as a message of its own; a failed one retried or deleted. */
@RunWith(RobolectricTestRunner::class)
class MessageAttachmentsTest {
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }
    private val sent get() = backend.store.messages.filter { it.attachments.isNotEmpty() }

    @After
    fun tearDown() = closeApp(server)

    /** The messages tab's conversation with the coach, where [photo] is picked and its upload started. */
    private fun MainActivity.sendPhoto(photo: File): GroupMessagesFragment {
        openTab(R.id.messages)
        val list = await<ConversationListFragment>()
        val rows = list.requireView().findViewById<RecyclerView>(R.id.list)
        idleUntil { rows.childCount > 0 }
        tap(rows.getChildAt(0))
        val thread = await<GroupMessagesFragment>()
        idleUntil { thread.messagesAdapter.messages.isNotEmpty() }
        tap(thread.binding.messageAddMediaButton)
        pickFiles(photo)
        runStartedUploads()
        return thread
    }

    private fun photo() = File(folder.root, "meal.jpg").apply { if (!exists()) writeBytes(ByteArray(1500) { it.toByte() }) }

    private fun shown(thread: GroupMessagesFragment, type: Class<*>) =
        (0 until thread.binding.messagesRecyclerView.childCount).map { thread.binding.messagesRecyclerView.getChildAt(it) }
            .count { type.isInstance(thread.binding.messagesRecyclerView.getChildViewHolder(it)) }

    @Test
    fun aPickedPhotoIsSentAsAMessage() {
        val thread = signIn(server).sendPhoto(photo())
        idleUntil { sent.isNotEmpty() }

        val key = backend.store.uploads.files.keys.single().removePrefix("com-example-uploadcare-data/")
        assertEquals(listOf("https://uploads.example/$key"), sent.single().attachments.map { it.attachmentUrl })
        assertEquals(60, sent.single().conversationId)
        idleUntil { shown(thread, MediaMessageViewHolder::class.java) == 1 }
        assertEquals(1, shown(thread, MediaMessageViewHolder::class.java))
    }

    @Test
    fun aFailedPhotoIsSentOnRetryOrDeleted() {
        val main = signIn(server)
        forceFailure(main, "UploadToAmazon")
        val thread = main.sendPhoto(photo())
        val error = { thread.binding.messagesRecyclerView.findViewById<View>(R.id.uploadError) }
        idleUntil { error()?.isShown == true }
        forceFailure(main, "None")
        tap(error())
        tap(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        runStartedUploads()
        idleUntil { sent.isNotEmpty() }
        assertEquals(1, sent.size)

        forceFailure(main, "AttachToServer")
        tap(thread.binding.messageAddMediaButton)
        main.pickFiles(File(folder.root, "plan.pdf").apply { writeText("plan") })
        runStartedUploads()
        idleUntil { error()?.isShown == true }
        settle()
        tap(error())
        tap(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        idleUntil { error() == null }
        assertTrue(error() == null && sent.size == 1)
    }
}
