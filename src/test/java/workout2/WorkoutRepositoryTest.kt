/*
 * Builds a workout repository against a local MockWebServer and checks the requests it sends and
 * the state it keeps. reply queues canned JSON answers. Each test queues its answers first, calls
 * the repository, then reads the requests back in arrival order with takeRequest. The update tests
 * also check that applyOverrides shows the server's returned copy over a stale model.
 */
package workout2

import app.attachments.PreferenceListStore
import app.attachments.TempIdStore
import app.auth.SessionStore
import app.auth.sessionStorage
import app.auth.testPrefs
import app.result.Success
import app.upload.IdPool
import co.mellalin.login.user.UserDto
import co.mellalin.login.user.UserProfileResponse
import co.mellalin.workouts.data.SingleWorkoutItemRequestResponse
import co.mellalin.workouts.data.SingleWorkoutResponse
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel
import co.mellalin.workouts.data.WorkoutsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import workout.WorkoutStatus

/** A client's (user 1, client 7) workout repository against [server], as the app's Koin builds it. */
internal fun clientWorkoutRepository(server: MockWebServer, moshi: Moshi): WorkoutRepository {
    val prefs = testPrefs()
    val storage = sessionStorage(prefs)
    // The profile's clientId of 7 is what puts 7 into the client-scoped paths the tests expect, as
    // in /api/v2/clients/7/workouts.
    storage.profileFlowView.value = UserProfileResponse(user = UserDto(id = 1, clientId = 7))
    @Suppress("UNCHECKED_CAST")
    val pending = PreferenceListStore(prefs, "pending", moshi.adapter(Any::class.java) as JsonAdapter<Any?>)
    // Retrofit resolves the interface's relative paths under this base, giving the /api/... paths
    // asserted below; the base has to end in a slash.
    val api = Retrofit.Builder().baseUrl(server.url("/api/"))
        .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        .create(WorkoutApi::class.java)
    return WorkoutRepository(SessionStore(storage), IdPool(TempIdStore(prefs)), pending, api)
}

/** Queues [body], written as JSON of [type], as the server's next answer. */
internal fun MockWebServer.reply(moshi: Moshi, body: Any, type: Class<*>) {
    @Suppress("UNCHECKED_CAST")
    val json = (moshi.adapter(type) as JsonAdapter<Any>).toJson(body)
    // MockWebServer hands queued answers out in queue order, so callers must reply in the same
    // order as the calls they then make.
    enqueue(MockResponse().setBody(json))
}

/** The workout repository against a local server: what it asks for and what it keeps. */
@RunWith(RobolectricTestRunner::class)
class WorkoutRepositoryTest {
    private val server = MockWebServer()
    private val moshi = Moshi.Builder().build()
    private lateinit var repository: WorkoutRepository

    @Before
    fun setUp() {
        server.start()
        repository = clientWorkoutRepository(server, moshi)
    }

    @After
    fun tearDown() = server.shutdown()

    private fun reply(body: Any, type: Class<*>) = server.reply(moshi, body, type)

    private val workout = WorkoutDto(id = 3, state = "pending", due = "2026-12-20")
    private val item = WorkoutItemDto(id = 11, workoutId = 3, name = "Squat")

    @Test
    fun upcomingAndPastMonthAreAskedForSeparately() = runBlocking {
        val past = WorkoutDto(id = 2, state = "completed", due = "2026-11-03")
        // The upcoming answer is queued first because the upcoming fetch runs first; swapping the
        // calls would hand each fetch the other's list.
        reply(WorkoutsResponse(workouts = listOf(workout)), WorkoutsResponse::class.java)
        reply(WorkoutsResponse(workouts = listOf(past)), WorkoutsResponse::class.java)
        val today = LocalDate(2026, 12, 16)

        // The upcoming range runs from today to FAR_FUTURE_DATE in ascending order; the first
        // asserted path shows that end as end_date=2999-12-31.
        val upcoming = repository.fetchWorkouts(today, WorkoutRepository.FAR_FUTURE_DATE, "asc", 1, 10)
        // A past month is the closed range from its first to its last day, newest first: November
        // 2026 gives start_date 2026-11-01 and end_date 2026-11-30.
        val month = repository.fetchWorkouts(LocalDate(2026, 11, 1), LocalDate(2026, 11, 30), "desc", 1, 10)

        assertEquals(
            "/api/v2/clients/7/workouts?start_date=2026-12-16&end_date=2999-12-31&order=asc&page=1&per_page=10",
            server.takeRequest().path,
        )
        assertEquals(
            "/api/v2/clients/7/workouts?start_date=2026-11-01&end_date=2026-11-30&order=desc&page=1&per_page=10",
            server.takeRequest().path,
        )
        assertEquals(listOf(workout), ((upcoming as Success<*>).value as WorkoutsResponse).workouts)
        assertEquals(listOf(past), ((month as Success<*>).value as WorkoutsResponse).workouts)
    }

    @Test
    fun tickingAnExerciseSendsItsNewStateAndKeepsTheServersCopy() = runBlocking {
        reply(SingleWorkoutItemRequestResponse(item.copy(state = "completed")), SingleWorkoutItemRequestResponse::class.java)

        val result = repository.updateItemState(item, WorkoutStatus.Completed, "")

        val request = server.takeRequest()
        assertEquals("PUT /api/workout_items/11", "${request.method} ${request.path}")
        val body = request.body.readUtf8()
        // The body carries both the new state and its matching event, mark_as_completed for
        // Completed.
        assertTrue(body, body.contains("\"state\":\"completed\"") && body.contains("\"state_event\":\"mark_as_completed\""))
        assertTrue(body, body.contains("\"name\":\"${item.name}\""))
        assertTrue(result is Success<*>)
        // The model still holds the original item, so reading completed here shows that
        // applyOverrides put the server's returned copy in its place.
        val shown = repository.applyOverrides(WorkoutUiModel(workout, listOf(item), emptyList(), emptyList(), emptyList(), emptyList()))
        assertEquals("completed", shown!!.workoutItems.single().state)
    }

    @Test
    fun completingAWorkoutSendsTheCompletedStateAndKeepsTheServersCopy() = runBlocking {
        reply(SingleWorkoutResponse(workout.copy(state = "completed")), SingleWorkoutResponse::class.java)

        val result = repository.updateWorkoutStatus(3, WorkoutStatus.Completed)

        val request = server.takeRequest()
        assertEquals("PUT /api/v2/workouts/3", "${request.method} ${request.path}")
        // Unlike the item update, the workout body is exactly the state and event pair wrapped in
        // a workout object, with nothing else.
        assertEquals("{\"workout\":{\"state\":\"completed\",\"state_event\":\"mark_as_completed\"}}", request.body.readUtf8())
        assertTrue(result is Success<*>)
        val shown = repository.applyOverrides(WorkoutUiModel(workout, listOf(item), emptyList(), emptyList(), emptyList(), emptyList()))
        assertEquals("completed", shown!!.workout.state)
    }
}
