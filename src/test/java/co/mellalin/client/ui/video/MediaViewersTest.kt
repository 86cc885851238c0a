/*
 * Drives media opening end to end under Robolectric, against a mock web server whose dispatcher is
 * a Backend. It covers exercise demo videos opened from a workout, and an image, a video and a
 * file attached to a received message. Tests find tappable tiles with all and check a demo tile's
 * loaded picture with demoPicture. They tap through open, which reads the intent Robolectric
 * recorded, checks its target class, builds that activity and queues its teardown on closing.
 * Store records are rewritten before signing in, so the app loads the altered exercises and
 * messages.
 */
package co.mellalin.client.ui.video

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.image.ImageViewerActivity
import co.mellalin.client.ui.messages.ConversationListFragment
import co.mellalin.client.ui.messages.GroupMessagesFragment
import co.mellalin.messages.data.network.model.list.MessageResponseModel
import co.mellalin.upload.AttachmentDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.Backend
import stubs.backend.stamp
import testing.await
import testing.closeApp
import testing.closing
import testing.idleUntil
import testing.openTab
import testing.openWorkout
import testing.signIn
import testing.settle
import testing.tap
import testing.tapText
import java.util.concurrent.TimeUnit

/** Jobs 18 and 44: an exercise's demo video, and a received image, video or file, opened by a tap. */
@RunWith(RobolectricTestRunner::class)
class MediaViewersTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    /** The shown views with [id] under this one. */
    private fun View.all(id: Int): List<View> = listOfNotNull(takeIf { it.id == id && it.isShown }) +
        ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).all(id) } } ?: emptyList())

    /** The picture a demo tile (its play button's container) shows, the top layer of its thumbnail. */
    private fun View.demoPicture() = ((parent as View).findViewById<ImageView>(R.id.workoutItemMediaThumb).drawable as? LayerDrawable)
        ?.let { it.getDrawable(it.numberOfLayers - 1) }

    /** A tap on [view] and the activity it started (the last), opened. */
    private inline fun <reified T : android.app.Activity> MainActivity.open(view: View): T {
        tap(view)
        val started = shadowOf(this).nextStartedActivity
        // Fails the test if the tap started a different activity.
        assertEquals(T::class.java.name, started.component!!.className)
        // The built activity is paused, stopped and destroyed through the closing list, so it does
        // not outlive the test.
        return Robolectric.buildActivity(T::class.java, started).setup().also { c -> closing += { c.pause().stop().destroy() } }.get()
    }

    @Test
    fun anExercisesDemoVideoPlaysFromTheWorkout() {
        // The first exercise gets a link with a start time of one minute thirty.
        backend.store.exercises[0] = backend.store.exercises[0].copy(url = "https://www.youtube.com/watch?v=abc1234&t=1m30s")
        backend.store.exercises[1] = backend.store.exercises[1].copy(url = "https://vimeo.com/123456789/abcdef1234")
        val main = signIn(server)
        val detail = main.openWorkout("Upper body").requireView()
        // The rows settle (the Vimeo demo's picture comes in and redraws them) before the finger comes.
        idleUntil { detail.all(R.id.playIconContainer).last().demoPicture() is BitmapDrawable }
        settle()
        // Tiles come in exercise order, so the first tile is the first exercise's link.
        val (youTube, vimeo) = detail.all(R.id.playIconContainer)
        assertEquals("https://video-player.example/?vimeoID=123456789&vimeoHash=abcdef1234",
            shadowOf(main.open<VideoActivity>(vimeo).binding.dayText as FullScreenWebView).lastLoadedUrl)
        val video = main.open<VideoActivity>(youTube)

        val web = video.binding.dayText as FullScreenWebView
        // The start time 1m30s becomes start=90, that is 1 × 60 + 30 seconds, and rel=0 and
        // playsinline=1 are added to the embed address.
        assertEquals("https://www.youtube.com/embed/abc1234?rel=0&playsinline=1&start=90", shadowOf(web).lastLoadedUrl)
        assertEquals("Bench press", video.findViewById<TextView>(R.id.videoTitle).text.toString())
        assertTrue(video.binding.frame.isShown)
        // Three seconds without a touch hides the overlay frame.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(View.GONE, video.binding.frame.visibility)
        // A touch on the root brings the frame back.
        video.binding.root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertTrue(video.binding.frame.isShown)
    }

    /** Job 18's tile: a Vimeo demo shows its video's picture, the first of Vimeo's sizes wider than 320. */
    @Test
    fun aVimeoDemoShowsItsThumbnail() {
        backend.store.exercises[1] = backend.store.exercises[1].copy(url = "https://vimeo.com/123456789/abcdef1234")
        val workout = signIn(server).openWorkout("Upper body")
        val asked = mutableListOf<String>()
        val shown = { workout.requireView().all(R.id.playIconContainer).single().demoPicture() }
        // takeRequest with a zero wait returns null once no request is recorded, which ends the
        // sequence. Each drained path is kept, so asked holds every request made across polls.
        idleUntil { generateSequence { server.takeRequest(0, TimeUnit.SECONDS) }.forEach { asked += it.path!! }; shown() is BitmapDrawable }
        // The stand-in lists 100, 200, 295, 640, ...
        assertEquals("/api/videos/123456789/pictures/640.png", asked.last { "pictures/" in it })
        assertTrue(shown() is BitmapDrawable)
    }

    @Test
    fun aReceivedImageVideoOrFileOpens() {
        // A message with three attachments, an image, a video and a PDF, is added to an existing
        // conversation before sign-in.
        backend.store.messages += MessageResponseModel(body = "Here you go", conversationId = 60, conversationMemberId = 62, id = 90,
            createdAt = stamp(),
            attachments = listOf(AttachmentDto(1, "meal.jpg", "https://uploads.example/meal.jpg", "image/jpeg"),
                AttachmentDto(2, "squat.mp4", "https://media-uploads.storage.example/v/squat", "video/mp4"),
                AttachmentDto(3, "plan.pdf", "https://uploads.example/plan.pdf", "application/pdf")))
        val main = signIn(server)
        main.openTab(R.id.messages)
        tapText(main.await<ConversationListFragment>().requireView(), "Kim Coach")
        val thread = main.await<GroupMessagesFragment>()
        idleUntil { thread.requireView().all(R.id.fileIcon).isNotEmpty() }
        // Only the image and the video have play-icon containers, and they come in attachment
        // order.
        val (image, video) = thread.requireView().all(R.id.playIconContainer)

        val viewer = main.open<ImageViewerActivity>(image)
        tap(viewer.findViewById(R.id.imageViewerClose))
        // The close button finishes the viewer.
        assertTrue(viewer.isFinishing)
        val player = main.open<VideoActivity>(video)
        // The player loads the video as HTML data rather than by URL.
        idleUntil { shadowOf(player.binding.dayText as FullScreenWebView).lastLoadData != null }
        // The storage address is turned into a media host address with output.mp4 appended.
        assertTrue(shadowOf(player.binding.dayText as FullScreenWebView).lastLoadData.data
            .contains("src=\"https://media-cdn.example/v/squat/output.mp4\""))
        val icon = thread.requireView().all(R.id.fileIcon).single() as ImageView
        // The file's icon has a drawable and a laid-out size before it is tapped.
        assertTrue(icon.drawable != null && icon.width > 0 && icon.height > 0)
        tap(icon)
        val file = shadowOf(main).nextStartedActivity
        // A file opens outside the app as a view intent on its URL.
        assertEquals(Intent.ACTION_VIEW to "https://uploads.example/plan.pdf", file.action to file.dataString)
    }
}
