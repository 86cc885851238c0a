/*
 * Covers the coach's activity feed and the screens it opens: the unread tab and search, the
 * workout review opened from a completed-workout notification, and the comment thread opened from
 * a comment notification. It also covers the result-editing sheet with a photo upload, and comment
 * photos that fail and are then retried or deleted. openFeed signs in and waits for the three
 * seeded notifications. openReview and openItem lay out every row with layoutAll so a notification
 * can be tapped by its title. After a pick or save, runStartedUploads is called for the uploads
 * started. forceFailure with "UploadToAmazon" is set in the failure tests, and each test polls the
 * Backend store with idleUntil until its change is saved.
 */
package co.mellalin.client.ui.coach

import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.ui.coach.activity.CoachActivityFragment
import co.mellalin.client.ui.coach.activity.CoachEditBriviViaBottomSheetDialogFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.coach.activity.CoachWorkoutInstructionsBottomSheetDialogFragment
import co.mellalin.client.ui.workouts.comments.WorkoutCommentsBottomDialogFragment
import app.workout2.Attachments
import app.workout2.Comment
import android.content.DialogInterface
import co.mellalin.client.ui.workouts.result.forceFailure
import coach.activity.ui.NotificationItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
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
import java.io.File
import testing.assertIconShows
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.closeApp
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.pickFiles
import testing.runStartedUploads
import testing.openTab
import testing.shownDialog
import testing.signIn
import testing.tap
import testing.tapText
import testing.tapMenu

/** The coach's activity tab and the workout review it leads to, signed in as the seeded coach, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class CoachActivityTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    /**
     * Measures the list at its own width, allowing up to 20000 pixels of height, and lays it out
     * at the measured height. The RecyclerView then binds every row, not only those that fit, so
     * getChildAt and findText see them all.
     */
    private fun RecyclerView.layoutAll() {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        layout(left, top, right, top + measuredHeight)
    }

    /**
     * The feed's adapter holds other rows besides NotificationItem; only those are kept, and their
     * notifications are returned in order.
     */
    private fun CoachActivityFragment.notifications() = adapter.items.filterIsInstance<NotificationItem>().map { it.notification }

    /** Signs in as the coach and opens the activity tab with its feed loaded. */
    private fun openFeed(): Pair<co.mellalin.client.ui.MainActivity, CoachActivityFragment> {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        main.openTab(R.id.activity)
        val feed = main.await<CoachActivityFragment>()
        // Three is the seeded feed's count, and every test built on openFeed starts from it.
        idleUntil { feed.notifications().size == 3 }
        return main to feed
    }

    @Test
    fun theFeedShowsTheUnreadCountTheBadgeTheUnreadTabAndTheSearch() {
        val (main, feed) = openFeed()
        val tabs = feed.binding.loadingBinding.segmentTabs as TabLayout

        // The second tab's label counts the unread notifications, two of the three, and the bottom
        // navigation shows a badge on the activity tab.
        assertEquals("Unread (2)", tabs.getTabAt(1)!!.text)
        assertTrue(main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).getBadge(R.id.activity)!!.isVisible)
        tap(tabs.getTabAt(1)!!.view)
        idleUntil { feed.notifications().size == 2 }
        assertTrue(feed.notifications().none { it.isRead })

        tap(tabs.getTabAt(0)!!.view)
        idleUntil { feed.notifications().size == 3 }
        // searchQuery is set as well as passed to applySearchFilter. Only the comment notification
        // matches "Felt", so one row remains.
        feed.searchQuery = "Felt"
        feed.applySearchFilter("Felt", true)
        idleUntil { feed.notifications().size == 1 }
        assertEquals("new_comment", feed.notifications().single().event.value)
    }

    @Test
    fun theReviewsMessageItemOpensTheConversationWithTheClient() {
        val (main, feed) = openFeed()
        val detail = feed.openReview(main, "completed Lower body")
        // The client's name is shown in the activity's custom action bar, not in the detail view,
        // so the test waits for it there.
        idleUntil { findText(main.binding.actionBarCustom.root, "Ann Client").isNotEmpty() }
        assertLegible(main.binding.actionBarCustom.actionBarTitle)
        main.tapMenu("coachWorkoutMenuMessage")
        // The message menu item must open GroupMessagesFragment with conversationID 60 in its
        // args.
        assertEquals(60, main.await<co.mellalin.client.ui.messages.GroupMessagesFragment>().args.conversationID)
    }

    @Test
    fun anOpenedItemIsMarkedReadAndItsWorkoutCanBeMarkedMissed() {
        val (main, feed) = openFeed()
        // The notification is taken before opening, so its id can be looked for in the store once
        // the review marks it read.
        val completed = feed.notifications().first { it.targetId == 202L && it.event.value == "completed_workout" }
        val detail = feed.openReview(main, "completed Lower body")
        // Opening the review sends the read mark to the server; the store's readNotifications
        // fills in once that request lands.
        idleUntil { 202L in backend.store.readNotifications }
        assertTrue(completed.id.toLong() in backend.store.readNotifications)
        // The detail list is laid out in full so the Squat row and its buttons can be found.
        detail.binding.rvCoachWorkoutDetails.layoutAll()
        assertTrue(findText(detail.requireView(), "Squat").isNotEmpty())
        assertEquals("Mark as missed", detail.binding.btnMarkCompleteOrMissed.text.toString())
        // The header's title, state and date are light on its dark background.
        val header = (detail.binding.headerContainer.background as ColorDrawable).color
        for (text in listOf(detail.binding.titleText, detail.binding.subtitleText, detail.binding.bodyText))
            // Each header text's luminance must exceed the header colour's by more than 0.5, on
            // the 0 to 1 scale that Color.luminance returns.
            assertTrue(Color.luminance(text.currentTextColor) - Color.luminance(header) > 0.5f)
        assertLegible(findText(detail.requireView(), "Mark as missed").single())

        tap(detail.binding.btnMarkCompleteOrMissed)
        // Marking missed sets workout 202's state in the store, and the button label then changes
        // to Mark as complete.
        idleUntil { backend.store.workouts.first { it.id == 202L }.state == "missed" }
        assertEquals("missed", backend.store.workouts.first { it.id == 202L }.state)
        idleUntil { detail.binding.btnMarkCompleteOrMissed.text.toString() == "Mark as complete" }
        // The unticked box stands out on the header as its label does (with no tint of its own it takes the theme's grey).
        val box = detail.binding.btnMarkCompleteOrMissed.getChildAt(0) as CompoundButton
        // The box colour is the tint list's colour for the box's current drawable state, or the
        // list's default when no state matches. assertIconShows checks it against the header.
        assertIconShows(box.buttonTintList!!.let { it.getColorForState(box.drawableState, it.defaultColor) }, detail.binding.headerContainer)
    }

    /** Opens the review of the workout whose notification's text contains [text], once its rows are in. */
    private fun CoachActivityFragment.openReview(main: co.mellalin.client.ui.MainActivity, text: String): CoachWorkoutDetailFragment {
        openItem(text)
        val detail = main.await<CoachWorkoutDetailFragment>()
        // The test waits for the detail list's adapter to be set before returning the review.
        idleUntil { detail.binding.rvCoachWorkoutDetails.adapter != null }
        return detail
    }

    /** Opens the review of the workout whose notification's text contains [text]. */
    private fun CoachActivityFragment.openItem(text: String) {
        // Lays out every row, reads each child's textViewTitle and taps the first title that
        // contains text; first throws if none does.
        binding.recyclerView.layoutAll()
        tapText(requireView(), binding.recyclerView.let { list ->
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textViewTitle).text.toString() }
        }.first { text in it })
    }

    @Test
    fun aCommentNotificationOpensTheThreadWhereTheCoachReplies() {
        val (main, feed) = openFeed()
        feed.openItem("commented")
        val thread = main.awaitDialog<WorkoutCommentsBottomDialogFragment>()
        idleUntil { thread.commentsAdapter.itemCount == 1 }
        // The thread holds the one seeded comment; its body and commenter name are paired so one
        // comparison checks both.
        assertEquals("Felt strong today" to "Ann Client", (thread.commentsAdapter.items.single() as Comment).let { it.comment.body to it.commenterName })

        thread.binding.commentInputEditText.setText("Great work, Ann!")
        tap(thread.binding.sendButton)
        idleUntil { thread.commentsAdapter.itemCount == 2 }
        val reply = backend.store.comments.last()
        // The reply is the store's newest comment, posted as trainer on workout 202, and the input
        // field is cleared after sending.
        assertEquals("Great work, Ann!" to "trainer", reply.body to reply.postCommenterType)
        assertEquals(202L, reply.workoutId)
        assertEquals("", thread.binding.commentInputEditText.text.toString())
    }

    @Test
    fun theCoachEditsAResultAndReadsAndCopiesAnExercisesInstructions() {
        val (main, feed) = openFeed()
        val detail = feed.openReview(main, "completed Lower body")
        detail.binding.rvCoachWorkoutDetails.layoutAll()
        // The row is the parent of the view holding Squat; its instructions and edit buttons are
        // looked up inside it.
        val squat = findText(detail.requireView(), "Squat").single().parent as View

        tap(squat.findViewById(R.id.tvCoachWorkoutDetailItemInstructions))
        val instructions = main.awaitDialog<CoachWorkoutInstructionsBottomSheetDialogFragment>()
        assertEquals("5 x 5 @ 80 kg", instructions.binding.bodyText.text.toString())
        // The long click opens a popup menu, and its copy item is run directly by id.
        instructions.binding.bodyText.performLongClick()
        idleUntil { true }
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        popup.menu.performIdentifierAction(R.id.copy, 0)
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        // endsWith lets the copied clip carry text before the instructions.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("5 x 5 @ 80 kg"))
        instructions.dismiss()
        idleUntil { true }

        tap(squat.findViewById(R.id.editResultButton))
        val sheet = main.awaitDialog<CoachEditBriviViaBottomSheetDialogFragment>()
        sheet.binding.inputField.setText("5 x 5, last set hard")
        tap(sheet.binding.saveButton)
        // Saving writes the typed result onto item 2020 and sets its state to completed.
        idleUntil { backend.store.items.first { it.id == 2020L }.result == "5 x 5, last set hard" }
        assertEquals("completed", backend.store.items.first { it.id == 2020L }.state)
    }

    @get:Rule val folder = TemporaryFolder()

    @Test
    fun aResultsPickedPhotoIsUploadedAndSavedOnTheItemWithTheResult() {
        val (main, feed) = openFeed()
        val detail = feed.openReview(main, "completed Lower body")
        detail.binding.rvCoachWorkoutDetails.layoutAll()
        val squat = findText(detail.requireView(), "Squat").single().parent as View
        tap(squat.findViewById(R.id.editResultButton))
        val sheet = main.awaitDialog<CoachEditBriviViaBottomSheetDialogFragment>()
        sheet.binding.inputField.setText("Depth looks good")

        // The input layout's end icon opens the file picker that pickFiles answers.
        tap(sheet.binding.inputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon))
        val photo = File(folder.root, "squat.jpg").apply { writeBytes(ByteArray(2500) { it.toByte() }) }
        main.pickFiles(photo)
        // The picked photo shows as one preview before the save.
        assertEquals(1, sheet.attachmentPreviews.size)
        tap(sheet.binding.saveButton)
        // runStartedUploads is called after the save so the upload it started runs.
        runStartedUploads()

        // The test waits for the item's attachments to fill in, then checks the result and
        // completed state on the same item.
        idleUntil { backend.store.items.first { it.id == 2020L }.attachments.orEmpty().isNotEmpty() }
        val item = backend.store.items.first { it.id == 2020L }
        val key = backend.store.uploads.files.keys.single().removePrefix("com-example-uploadcare-data/")
        assertEquals(listOf("https://uploads.example/$key"), item.attachments!!.map { it.attachmentUrl })
        assertEquals("Depth looks good" to "completed", item.result to item.state)
        // The sheet is removed once the save has finished.
        idleUntil { !sheet.isAdded }
    }

    @Test
    fun aResultsFailedUploadLeavesSaveOnForAnotherTry() {
        val (main, feed) = openFeed()
        // Set before the review opens, so the photo upload from the sheet fails.
        forceFailure(main, "UploadToAmazon")
        val detail = feed.openReview(main, "completed Lower body")
        detail.binding.rvCoachWorkoutDetails.layoutAll()
        tap((findText(detail.requireView(), "Squat").single().parent as View).findViewById(R.id.editResultButton))
        val sheet = main.awaitDialog<CoachEditBriviViaBottomSheetDialogFragment>()
        tap(sheet.binding.inputLayout.findViewById(com.google.android.material.R.id.text_input_end_icon))
        main.pickFiles(File(folder.root, "squat.jpg").apply { writeBytes(ByteArray(2500)) })
        tap(sheet.binding.saveButton)
        runStartedUploads()
        // cancelButton being enabled again marks the end of the failed save. Save must then be
        // enabled too, so the coach can try again.
        idleUntil { sheet.binding.cancelButton.isEnabled }

        assertTrue(sheet.binding.saveButton.isEnabled)
    }

    /** Opens the comment notification's thread, with its one comment loaded. */
    private fun openThread(): Pair<co.mellalin.client.ui.MainActivity, WorkoutCommentsBottomDialogFragment> {
        val (main, feed) = openFeed()
        feed.openItem("commented")
        val thread = main.awaitDialog<WorkoutCommentsBottomDialogFragment>()
        idleUntil { thread.commentsAdapter.itemCount == 1 }
        return main to thread
    }

    /** The coach's comment [text] with a picked photo: typed, the photo picked, its upload queued. */
    private fun commentWithPhoto(main: co.mellalin.client.ui.MainActivity, thread: WorkoutCommentsBottomDialogFragment, text: String) {
        thread.binding.commentInputEditText.setText(text)
        tap(thread.binding.commentAddMediaButton)
        // The photo is picked through the thread's media button; runStartedUploads then runs the
        // upload that the comment waits on.
        main.pickFiles(File(folder.root, "form.jpg").apply { writeBytes(ByteArray(1800) { it.toByte() }) })
        runStartedUploads()
    }

    /**
     * The thread's Attachments rows, each tied to a comment and its uploads.
     */
    private fun WorkoutCommentsBottomDialogFragment.mediaRows() = commentsAdapter.items.filterIsInstance<Attachments>()

    @Test
    fun theCoachsCommentWithAPhotoIsPostedOnceItIsUploaded() {
        val (main, thread) = openThread()
        commentWithPhoto(main, thread, "Watch your knees here")

        idleUntil { backend.store.comments.any { it.body == "Watch your knees here" } }
        val posted = backend.store.comments.last()
        assertEquals(202L to "trainer", posted.workoutId to posted.postCommenterType)
        val key = backend.store.uploads.files.keys.single().removePrefix("com-example-uploadcare-data/")
        // The posted comment's single attachment URL must be the uploaded file's, matched by its
        // key without the upload prefix.
        assertEquals(listOf("https://uploads.example/$key"), posted.attachments.orEmpty().map { it.attachmentUrl })
        // The thread shows it from the server: the comment, then its photo, with no upload left.
        idleUntil { thread.mediaRows().singleOrNull()?.let { it.comment.id == posted.id && it.uploads.isEmpty() } == true }
        assertEquals(listOf("Felt strong today", "Watch your knees here"),
            thread.commentsAdapter.items.filterIsInstance<Comment>().map { it.comment.body })
    }

    @Test
    fun aCommentWhoseUploadFailedIsSentAgainOnRetryOrDeletedWithIt() {
        val (main, thread) = openThread()
        // Uploads fail from here on, so the first comment's photo fails and its error icon
        // appears.
        forceFailure(main, "UploadToAmazon")
        commentWithPhoto(main, thread, "First try")
        // The failed upload's icon, under the newest comment at the list's end.
        val errorIcon = {
            idleUntil {
                // Scrolls to the last row on every poll so the newest comment's media row is bound
                // and attachmentError can be found in the list.
                thread.binding.commentRecyclerView.scrollToPosition(thread.commentsAdapter.itemCount - 1)
                thread.binding.commentRecyclerView.findViewById<View>(R.id.attachmentError)?.isShown == true
            }
            thread.binding.commentRecyclerView.findViewById<View>(R.id.attachmentError)
        }
        // Deleted: the upload and its unsent comment go, and nothing is posted.
        tap(errorIcon())
        // The dialog's negative button deletes the failed upload together with its unsent comment.
        tap(shownDialog().getButton(DialogInterface.BUTTON_NEGATIVE))
        idleUntil { thread.commentsAdapter.items.filterIsInstance<Comment>().none { it.comment.body == "First try" } }
        assertTrue(thread.mediaRows().isEmpty())

        // Retried after a failure: posted with its photo.
        commentWithPhoto(main, thread, "Second try")
        // Failures are switched to "None" before the retry, so the second upload succeeds.
        forceFailure(main, "None")
        tap(errorIcon())
        // The positive button retries, and runStartedUploads runs the new upload.
        tap(shownDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        runStartedUploads()
        idleUntil { backend.store.comments.any { it.body == "Second try" } }
        // The second comment is posted with its one photo.
        assertEquals(1, backend.store.comments.last().attachments.orEmpty().size)
        // The deleted first comment never reaches the store.
        assertTrue(backend.store.comments.none { it.body == "First try" })
    }
}
