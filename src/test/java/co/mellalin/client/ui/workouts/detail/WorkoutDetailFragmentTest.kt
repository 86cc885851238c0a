package co.mellalin.client.ui.workouts.detail

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.widget.ImageView
import app.attachment.MediaItem
import app.media.MediaSourceAdapter
import app.workout.detail.WorkoutDetailAdapter
import app.workout.viewholder.ExercisesViewHolder
import app.workout.viewholder.WarmupViewHolder
import app.workout.viewholder.WorkoutHeaderViewHolder
import app.workout2.SectionTitleItem
import app.workout2.WorkoutGroupSuccess
import co.mellalin.client.R
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import testing.assertIconShows
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.openWorkout
import testing.settle
import testing.signIn
import testing.tap
import testing.tapText
import testing.findText
import testing.idleUntil
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.joda.time.DateTimeZone

/** The workout detail screen, reached from the workout list after signing in, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailFragmentTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun aWorkoutShowsItsExercises() {
        val main = signIn(server)
        tapText(main.await<WorkoutListFragment>().requireView(), "Upper body")
        val screen = main.await<WorkoutDetailFragment>()
        val titles = {
            (screen.binding.workoutDetailRecyclerView.adapter as WorkoutDetailAdapter).rows.filterIsInstance<SectionTitleItem>().map { it.title }
        }
        idleUntil { titles().isNotEmpty() }

        assertEquals(listOf("Bench press", "Pull-up"), titles())
        // The header's count, date and summary read on the ground behind them.
        with(screen.binding) { listOf(expandedToolBarTitle, expandedToolBarDate, expandedToolBarDescription).forEach(::assertLegible) }
        idleUntil { findText(screen.requireView(), "Exercise history").isNotEmpty() }
        findText(screen.requireView(), "Exercise history").forEach(::assertLegible)
        // The bar's timers item and comments bubble show on the organisation's colour.
        val bar = main.binding.mainToolbar
        assertIconShows(bar.menu.findItem(R.id.menu_timers).iconTintList!!.defaultColor, bar)
        assertIconShows(bar.findViewById<ImageView>(R.id.commentBubbleIcon).imageTintList!!.defaultColor, bar)
        // Side by side, the two differ in shape.
        assertNotEquals((bar.menu.findItem(R.id.menu_timers).icon as GradientDrawable).shape,
            (bar.findViewById<ImageView>(R.id.commentBubbleIcon).drawable as GradientDrawable).shape)
    }

    /** A tap on an exercise's status ticks it done: the server has it completed and the header counts it. */
    @Test
    fun anExerciseIsTickedDone() {
        val detail = signIn(server).openWorkout("Upper body")
        val list = detail.binding.workoutDetailRecyclerView
        settle()
        // The first exercise's header: Bench press.
        val benchPress = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<WorkoutHeaderViewHolder>().first()
        tap(benchPress.statusIcon)
        idleUntil { backend.store.items.first { it.id == 2000L }.state == "completed" }
        idleUntil { detail.binding.expandedToolBarTitle.text.startsWith("1 of 2") }
        assertEquals("1 of 2 exercises completed", detail.binding.expandedToolBarTitle.text.toString())
    }

    /** The run's warm-up, an exercise the workout names by id alone, shows its demo; each demo shows its exercise's description. */
    @Test
    fun theWarmUpAndTheExerciseShowTheirDemosAndDescriptions() {
        val list = signIn(server).openWorkout("Run").binding.workoutDetailRecyclerView
        // The demos' Vimeo pictures come in last: the rows are bound again with them, and the new rows fade in.
        idleUntil { (list.adapter as WorkoutDetailAdapter).rows.filterIsInstance<WorkoutGroupSuccess>().any { row -> row.items.all { (it as MediaItem).imageUrl != null } } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        idleUntil { (0 until list.childCount).any { list.getChildViewHolder(list.getChildAt(it)) is WarmupViewHolder } }
        val rows = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
        val warmUp = rows.filterIsInstance<WarmupViewHolder>().single().demoBinding
        assertEquals(listOf("Lunge"), (warmUp.demoSourcePager.adapter as MediaSourceAdapter).items.map { it.description })

        tap(warmUp.videoDescriptionButton)
        assertEquals("Step forward, lower the back knee, push back up", warmUp.videoDescriptionText.text.toString())
        assertTrue(warmUp.videoDescriptionText.isShown)
        val exercise = rows.filterIsInstance<ExercisesViewHolder>().single().binding
        tap(exercise.videoDescriptionButton)
        assertEquals("A pace at which you can still talk", exercise.videoDescriptionText.text.toString())
        assertTrue(exercise.videoDescriptionText.isShown)
    }

    /** On a phone in Tokyo, a comment of two days ago on today's workout shows its weekday and time on the phone's clock. */
    @Test
    fun aCommentShowsItsTimeOnThePhonesClock() {
        val home = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Tokyo"))
        backend.store.comments.replaceAll { it.copy(workoutId = 200) }
        try {
            val main = signIn(server)
            val detail = main.openWorkout("Upper body")
            tap(main.binding.mainToolbar.findViewById(R.id.commentBubbleIcon))
            val shown = DateTimeFormatter.ofPattern("EEE h:mm a").withZone(ZoneId.of("Asia/Tokyo"))
                .format(Instant.parse(backend.store.comments.single().createdAt))
            idleUntil { findText(detail.binding.commentRecyclerView, shown).isNotEmpty() }
            assertEquals(1, findText(detail.binding.commentRecyclerView, shown).size)
        } finally {
            TimeZone.setDefault(home)
            DateTimeZone.setDefault(DateTimeZone.forTimeZone(home))
        }
    }

    /** An exercise ticked done, then reset on the server (as by the coach), shows as not done when the workout opens again. */
    @Test
    fun aTickUndoneOnTheServerShowsWhenTheWorkoutOpensAgain() {
        val main = signIn(server)
        val list = main.openWorkout("Upper body").binding.workoutDetailRecyclerView
        settle()
        tap((0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<WorkoutHeaderViewHolder>().first().statusIcon)
        idleUntil { backend.store.items.first { it.id == 2000L }.state == "completed" }
        backend.store.items.replaceAll { if (it.id == 2000L) it.copy(state = "pending") else it }
        main.onBackPressedDispatcher.onBackPressed()
        val detail = main.openWorkout("Upper body")
        idleUntil { detail.binding.expandedToolBarTitle.text.startsWith("0 of 2") }
        assertEquals("0 of 2 exercises completed", detail.binding.expandedToolBarTitle.text.toString())
    }
}
