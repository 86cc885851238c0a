package co.mellalin.client.ui.messages

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.workouts.result.attachToFirstResult
import co.mellalin.client.ui.workouts.result.forceFailure
import messages.ui.DateHeaderViewHolder
import messages.ui.FileMessageViewHolder
import messages.ui.MediaMessageViewHolder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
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
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.idleUntilDone
import testing.longPress
import testing.openTab
import testing.pickFiles
import testing.runStartedUploads
import testing.shownDialog
import testing.signIn
import testing.settle
import testing.tap
import testing.tapText
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * A message's photo: picked in the thread, uploaded, sent as a message of its own; a failed one retried or deleted; one's
 * own photo or file deleted on a long press.
 */
@RunWith(RobolectricTestRunner::class)
class MessageAttachmentsTest {
    @get:Rule val folder = TemporaryFolder()
    private val backend = Backend()
    /** S3's answers are held 1.5 s, so that a photo can be picked while another still uploads. */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = backend.dispatch(request).apply {
                if (request.method == "PUT" && request.path!!.startsWith("/aws/")) setHeadersDelay(1500, TimeUnit.MILLISECONDS)
            }
        }
        start()
    }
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

    private fun photo(name: String = "meal.jpg") = File(folder.root, name).apply { if (!exists()) writeBytes(ByteArray(1500) { it.toByte() }) }

    private fun shown(thread: GroupMessagesFragment, type: Class<*>) =
        (0 until thread.binding.messagesRecyclerView.childCount).map { thread.binding.messagesRecyclerView.getChildAt(it) }
            .count { type.isInstance(thread.binding.messagesRecyclerView.getChildViewHolder(it)) }

    @Test
    fun photosPickedInARowAreEachSentAsAMessage() {
        val main = signIn(server)
        val thread = main.sendPhoto(photo("left.jpg"))
        // The second is picked while the first still uploads.
        tap(thread.binding.messageAddMediaButton)
        main.pickFiles(photo("right.jpg"))
        runStartedUploads()
        idleUntil { sent.size == 2 }

        val keys = backend.store.uploads.files.keys.map { "https://uploads.example/" + it.removePrefix("com-example-uploadcare-data/") }
        assertEquals(keys.toSet(), sent.flatMap { it.attachments }.map { it.attachmentUrl }.toSet())
        assertEquals(listOf(60, 60), sent.map { it.conversationId })
        idleUntil { shown(thread, MediaMessageViewHolder::class.java) == 2 }
        assertEquals(2, shown(thread, MediaMessageViewHolder::class.java))
        // Back on the list, the conversation's last message reads as a file sent.
        main.onBackPressedDispatcher.onBackPressed()
        val rows = main.await<ConversationListFragment>().requireView().findViewById<RecyclerView>(R.id.list)
        idleUntil { rows.childCount > 0 }
        assertEquals("Sent a file", rows.getChildAt(0).findViewById<TextView>(R.id.textViewBody).text.toString())
    }

    @Test
    fun aFailedPhotoIsSentOnRetryOrDeleted() {
        val main = signIn(server)
        forceFailure(main, "UploadToAmazon")
        val thread = main.sendPhoto(photo())
        val error = { thread.binding.messagesRecyclerView.findViewById<View>(R.id.uploadError) }
        idleUntil { error()?.isShown == true }
        // The failed upload stands under today's divider; the thread's last message is yesterday's.
        val rows = thread.binding.messagesRecyclerView
        val above = rows.findViewHolderForAdapterPosition(rows.getChildAdapterPosition(rows.findContainingItemView(error())!!) - 1)
        assertEquals(DateTimeFormat.mediumDate().print(LocalDate.now()), (above as? DateHeaderViewHolder)?.dateLabel?.text.toString())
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
        // The failure reloads the thread (the view model's uploads observer): the finger comes once that load has
        // landed, or the row it taps is rebuilt under it and no dialog opens.
        idleUntilDone(thread.viewModel.viewModelScope)
        settle()
        tap(error())
        tap(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        idleUntil { error() == null }
        assertTrue(error() == null && sent.size == 1)
    }

    @Test
    fun onesOwnPhotoAndFileNameNoSenderAndAreDeletedOnALongPress() {
        val main = signIn(server)
        val thread = main.sendPhoto(photo())
        tap(thread.binding.messageAddMediaButton)
        main.pickFiles(File(folder.root, "plan.pdf").apply { writeText("plan") })
        runStartedUploads()
        idleUntil { shown(thread, MediaMessageViewHolder::class.java) == 1 && shown(thread, FileMessageViewHolder::class.java) == 1 }
        // One's own rows name no sender: Ann's name, the PDF's sender, shows on neither.
        val me = thread.messagesAdapter.messages.last().messageNameSender
        assertTrue(me.isNotBlank())
        val rows = thread.binding.messagesRecyclerView
        val row = { type: Class<*> -> (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { type.isInstance(rows.getChildViewHolder(it)) } }
        // The photo, then the PDF: a long press on it asks to delete it; Cancel keeps it, Delete removes it.
        listOf(MediaMessageViewHolder::class.java to R.id.playIconContainer, FileMessageViewHolder::class.java to R.id.fileIcon).forEach { (type, part) ->
            assertEquals(emptyList<TextView>(), findText(row(type)!!, me))
            val left = sent.size
            // The finger comes once the thread's reloads (after the uploads, after a delete) have landed, as above.
            idleUntilDone(thread.viewModel.viewModelScope)
            settle()
            longPress(row(type)!!.findViewById(part))
            tapText(main.awaitDialog<DeleteMessageDialog>().requireView(), "Cancel")
            settle()
            assertTrue(row(type) != null && sent.size == left)
            longPress(row(type)!!.findViewById(part))
            tapText(main.awaitDialog<DeleteMessageDialog>().requireView(), "Delete")
            idleUntil { row(type) == null }
            assertEquals(left - 1, sent.size)
        }
    }

    @Test
    fun aFailedPhotoOfAnEarlierDayStandsUnderTheLastDayShown() {
        val main = signIn(server)
        forceFailure(main, "UploadToAmazon")
        // Picked with the phone's clock two days back: before the thread's last message, yesterday's.
        DateTimeUtils.setCurrentMillisOffset(-TimeUnit.DAYS.toMillis(2))
        val thread = try { main.sendPhoto(photo()) } finally { DateTimeUtils.setCurrentMillisSystem() }
        idleUntil { thread.binding.messagesRecyclerView.findViewById<View>(R.id.uploadError)?.isShown == true }
        val rows = thread.binding.messagesRecyclerView
        val days = (0 until rows.childCount).mapNotNull { rows.getChildViewHolder(rows.getChildAt(it)) as? DateHeaderViewHolder }
            .map { it.dateLabel.text.toString() }
        // Each day's divider shows once; the upload stands under the last, yesterday's.
        assertEquals(days.distinct(), days)
        assertEquals(DateTimeFormat.mediumDate().print(LocalDate.now().minusDays(1)), days.last())
    }

    @Test
    fun aThreadOpensAfterAResultsPhotoWasUploaded() {
        val main = signIn(server)
        main.attachToFirstResult(photo())
        idleUntil { backend.store.uploads.files.isNotEmpty() }

        main.openTab(R.id.messages)
        val rows = main.await<ConversationListFragment>().requireView().findViewById<RecyclerView>(R.id.list)
        idleUntil { rows.childCount > 0 }
        tap(rows.getChildAt(0))
        val thread = main.await<GroupMessagesFragment>()
        idleUntil { thread.messagesAdapter.messages.isNotEmpty() }
        assertEquals(3, thread.messagesAdapter.messages.size)
    }
}
