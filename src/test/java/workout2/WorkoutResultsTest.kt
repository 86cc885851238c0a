/*
 * Drives three helpers over a repository from clientWorkoutRepository. WorkoutAttachmentUploader
 * turns a finished upload into an item PUT, loadWorkouts fills WorkoutsViewModel's rows, and
 * WorkoutResponseEnricher fetches exercises that a response names but lacks. Each test queues the
 * server's answer, runs the helper, then checks the request sent and what was built from the
 * answer.
 */
package workout2

import android.os.Looper
import app.assessment.report.StateHelper
import app.attachment.AmazonAttachment
import app.attachment.ImageAttachment
import app.result.Success
import app.workouts.ResultsItem
import app.workouts.SuccessRows
import app.workouts.TitleItem
import app.workouts.WorkoutsViewModel
import app.workouts.loadWorkouts
import co.mellalin.upload.AttachmentDto
import co.mellalin.upload.FileWrapper
import co.mellalin.upload.Upload
import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutsResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A workout item's result files (attaching finished uploads, the exercise history that shows them),
 * and the exercises a workout names but its response lacks.
 */
@RunWith(RobolectricTestRunner::class)
class WorkoutResultsTest {
    private val server = MockWebServer()
    private val moshi = Moshi.Builder().build()
    private lateinit var repository: WorkoutRepository
    private val item = WorkoutItemDto(id = 11, workoutId = 3, name = "Squat", result = "5x5")

    @Before
    fun setUp() {
        server.start()
        repository = clientWorkoutRepository(server, moshi)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun reply(body: Any, type: Class<*>) = server.reply(moshi, body, type)

    @Test
    fun aFinishedUploadIsSavedAsTheItemsAttachment() = runBlocking {
        // The upload's group id comes from WorkoutItemGroup(item), the same group that the
        // uploader is given below.
        val upload = Upload(WorkoutItemGroup(item).groupId, FileWrapper("/tmp/a.jpg", "a.jpg", "image/jpeg", "u1"))
        upload.url = "https://files.example.com/a.jpg"
        // The upload is finished by hand: it gets its file URL and is marked complete before the
        // uploader sees it.
        upload.isComplete = true
        val saved = AttachmentDto(0, "a.jpg", "https://files.example.com/a.jpg", "image/jpeg")
        reply(SingleWorkoutItemRequestResponse(item.copy(attachments = listOf(saved))), SingleWorkoutItemRequestResponse::class.java)

        // The result splits uploads into successful and failed lists; with the queued answer, this
        // upload must be the only success and nothing may fail.
        val result = WorkoutAttachmentUploader(repository).upload(WorkoutItemGroup(item), upload, ArrayList())

        val request = server.takeRequest()
        assertEquals("PUT /api/workout_items/11", "${request.method} ${request.path}")
        val body = request.body.readUtf8()
        // The saved file's address is sent under the camel-case key attachmentUrl.
        assertTrue(body, body.contains("\"attachmentUrl\":\"https://files.example.com/a.jpg\""))
        assertEquals(listOf(upload), result!!.successfulUploads)
        assertTrue(result.failedUploads.isEmpty())
    }

    @Test
    fun theHistoryShowsEachResultFileByItsType() = runBlocking {
        val image = AttachmentDto(1, "a.jpg", "https://files.example.com/a.jpg", "image/jpeg")
        val video = AttachmentDto(2, "b.mp4", "https://files.example.com/b.mp4", "video/mp4")
        val workout = WorkoutDto(id = 3, state = "completed", due = "2026-12-01")
        reply(WorkoutsResponse(listOf(workout), listOf(item.copy(attachments = listOf(image, video)))), WorkoutsResponse::class.java)
        val viewModel = WorkoutsViewModel(StateHelper(), repository)

        // Idling the main Looper runs whatever loadWorkouts left queued on it, so liveState holds
        // the loaded rows by the time it is read.
        loadWorkouts(viewModel, "squat")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(server.takeRequest().path!!.contains("query=squat"))
        val rows = (viewModel.liveState.value as SuccessRows).rows
        assertEquals(TitleItem("Squat"), rows.first())
        val sources = rows.filterIsInstance<ResultsItem>().single().resultSources
        // Each attachment becomes a source by its type, in attachment order: the image/jpeg file
        // becomes an ImageAttachment and the video/mp4 file an AmazonAttachment.
        assertEquals(listOf(ImageAttachment::class.java, AmazonAttachment::class.java), sources.map { it.javaClass })
    }

    @Test
    fun theWarmUpCoolDownAndItemExercisesMissingFromAWorkoutAreLoaded() = runBlocking {
        val workout = WorkoutDto(id = 3, warmupV2ExerciseIds = listOf(5), cooldownV2ExerciseIds = listOf(7))
        reply(WorkoutsResponse(exercises = listOf(ExerciseDto(5), ExerciseDto(7))), WorkoutsResponse::class.java)
        val response = SingleWorkoutResponse(workout, workoutItems = listOf(item.copy(exerciseId = 6)), exercises = listOf(ExerciseDto(6)))

        val enriched = WorkoutResponseEnricher(repository).enrich(response)

        // Only the ids missing from the response, 5 and 7, are requested, as repeated ids[]
        // parameters; exercise 6 is already present, so it is not asked for.
        assertEquals("/api/exercises?ids%5B%5D=5&ids%5B%5D=7", server.takeRequest().path)
        // The fetched exercises come first, then those the response already held, giving 5, 7, 6.
        assertEquals(listOf(5L, 7L, 6L), ((enriched as Success<*>).value as SingleWorkoutResponse).exercises.map { it.id })
    }
}
