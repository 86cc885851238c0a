/*
 * Drives the client app under Robolectric against a MockWebServer whose dispatcher is a Backend,
 * and checks both directions of a workout's comment thread. The first test seeds a trainer comment
 * in the backend store, signs in and opens the workout, then reads the thread from the
 * CommentsAdapter's Comment items. It then sends a reply through the sheet that the toolbar's
 * share item opens, and waits until the store holds that reply. The second test picks two files
 * for a comment, runs the started uploads, and checks that exactly one post carries both uploaded
 * files' URLs.
 */
package co.mellalin.client.ui.coach

import android.widget.TextView
import app.workout.detail.CommentsAdapter
import co.mellalin.client.R
import app.workout2.Attachments
import app.workout2.Comment
import androidx.lifecycle.lifecycleScope
import co.mellalin.workouts.data.CommentDto
import co.mellalin.workouts.data.CommenterDto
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
import stubs.backend.stamp
import java.io.File
import testing.assertLegible
import testing.closeApp
import testing.idleUntil
import testing.idleUntilDone
import testing.openWorkout
import testing.pickFiles
import testing.runStartedUploads
import testing.signIn
import testing.tap

/** The client's side of a workout's comment thread, which the coach answers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkoutCommentThreadTest {
    private val backend = Backend()
    /**
     * The server starts as the instance is built, so each test gets its own server and backend
     * store; tearDown hands the server to closeApp.
     */
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theClientReadsTheCoachsReplyAndComments() {
        // The comment is seeded before signIn, so the thread's first load already contains it. Its
        // postCommenterType "trainer" marks the coach's side, unlike the "client" type that the
        // reply is later asserted to carry.
        backend.store.comments += CommentDto(id = 510, body = "Keep the bar path straight", workoutId = 200, createdAt = stamp(),
            commenter = CommenterDto(10, "trainer"), postCommenterId = 10, postCommenterType = "trainer")
        val main = signIn(server)
        val screen = main.openWorkout("Upper body")
        // This is a lambda, not a value: each call reads the adapter again, so idleUntil polls the
        // live list. Only Comment rows are kept, so rows of other kinds, such as Attachments, are
        // filtered out.
        val comments = { (screen.binding.commentRecyclerView.adapter as CommentsAdapter).items.filterIsInstance<Comment>().map { it.comment.body } }
        idleUntil { comments().isNotEmpty() }
        assertEquals(listOf("Keep the bar path straight"), comments())
        // The bar's comments item counts it, legibly.
        val badge = main.actionToolbar!!.findViewById<TextView>(R.id.badge)
        // The badge shows "1", which matches the single seeded comment.
        assertEquals("1", badge.text.toString())
        assertLegible(badge)

        // In this flow, tapping the share item's action view is what opens the comment sheet.
        tap(main.actionToolbar!!.menu.findItem(R.id.action_share).actionView!!)
        // The opened sheet is wholly on the screen, its send button above the window's bottom.
        val send = IntArray(2).also(screen.binding.commentSendButton::getLocationInWindow)[1] + screen.binding.commentSendButton.height
        assertTrue(send <= screen.requireView().rootView.height)
        screen.binding.commentInputEditText.setText("Thanks, will do")
        tap(screen.binding.commentSendButton)
        // The test waits on the backend store rather than the UI, because the post reaches the
        // server asynchronously.
        idleUntil { backend.store.comments.any { it.body == "Thanks, will do" } }
        // last() is the reply only while nothing else is appended after it.
        val sent = backend.store.comments.last()
        // Comparing pairs checks the workout id and the commenter type in a single assertion.
        assertEquals(200L to "client", sent.workoutId to sent.postCommenterType)
        // Two rows are expected once the thread refreshes: the seeded trainer comment and the
        // reply.
        idleUntil { comments().size == 2 }
        assertTrue("Thanks, will do" in comments())
    }

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun twoFilesPickedForACommentAreUploadedAndPostedWithItOnce() {
        val main = signIn(server)
        val screen = main.openWorkout("Upper body")
        tap(main.actionToolbar!!.menu.findItem(R.id.action_share).actionView!!)
        screen.binding.commentInputEditText.setText("My form on the last set")
        tap(screen.binding.commentAddMediaButton)
        // Each file holds 2000 bytes, each byte being its index converted with toByte().
        val files = listOf("bench.jpg", "row.jpg").map { File(folder.root, it).apply { writeBytes(ByteArray(2000) { it.toByte() }) } }
        main.pickFiles(*files.toTypedArray())
        // The comment shows at once, pending, with its uploads under it.
        val rows = { (screen.binding.commentRecyclerView.adapter as CommentsAdapter).items }
        idleUntil { rows().any { it is Attachments } }
        // The input field is empty right after picking, before any upload has finished.
        assertEquals("", screen.binding.commentInputEditText.text.toString())
        // The returned service's lifecycleScope is drained further down, once both files have been
        // stored.
        val service = runStartedUploads()
        // Both files are stored before the app's main thread hears of either, as when two uploads end together.
        val end = System.currentTimeMillis() + 15000
        // This polls every 20 ms for up to 15 s until the store holds both files. On timeout the
        // loop simply ends, and the assertions below fail.
        while (backend.store.uploads.files.size < 2 && System.currentTimeMillis() < end) Thread.sleep(20)
        // A fixed pause after both files land, before idleUntilDone drains the service's
        // coroutines, so the two completions are handled back to back.
        Thread.sleep(500)
        idleUntilDone(service.lifecycleScope)

        val posted = backend.store.comments.filter { it.body == "My form on the last set" }
        // Exactly one post is expected: the two upload completions must not each post the comment.
        assertEquals(1, posted.size)
        assertEquals(200L to "client", posted[0].workoutId to posted[0].postCommenterType)
        // Each stored file key becomes an expected URL by stripping the storage prefix and
        // prepending the uploads host. The set comparison below then ignores order.
        val keys = backend.store.uploads.files.keys.map { "https://uploads.example/" + it.removePrefix("com-example-uploadcare-data/") }
        assertEquals(2, keys.size)
        assertEquals(keys.toSet(), posted[0].attachments.orEmpty().map { it.attachmentUrl }.toSet())
        // Once posted, the thread shows the server's comment with its files, and no upload.
        idleUntil { rows().filterIsInstance<Attachments>().singleOrNull()?.let { it.comment.id == posted[0].id && it.uploads.isEmpty() } == true }
        assertEquals(listOf("My form on the last set"), rows().filterIsInstance<Comment>().map { it.comment.body })
    }
}
