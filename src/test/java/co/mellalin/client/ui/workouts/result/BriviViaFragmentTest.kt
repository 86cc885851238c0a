package co.mellalin.client.ui.workouts.result

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import co.mellalin.workouts.data.WorkoutUiModel
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import stubs.backend.useServer

/** The result screen on the app's Koin modules, against a MockWebServer on localhost. */
@RunWith(RobolectricTestRunner::class)
class BriviViaFragmentTest {
    private val puts = CopyOnWriteArrayList<String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.method == "PUT" && request.path == "/api/workout_items/5") {
                    puts += request.body.readUtf8()
                    MockResponse().setBody("""{"workout_item":{"id":5,"workout_id":3,"name":"Squat","state":"completed","result":"3x10"}}""")
                } else MockResponse().setResponseCode(404)
        }
        start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aTypedResultIsSavedAsTheItemsResult() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply { get().setTheme(R.style.Theme_Mellalin) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_workouts).apply { setStartDestination(R.id.briviViaFragment) }
        val model = WorkoutUiModel(WorkoutDto(id = 3), listOf(WorkoutItemDto(id = 5, workoutId = 3, name = "Squat")), emptyList(), emptyList(), emptyList(), emptyList())
        host.navController.setGraph(graph, bundleOf("workoutId" to 3L, "workoutItemId" to 5L, "workoutUiModel" to model, "workoutItemLabel" to "A"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.fragments.first() as BriviViaFragment

        screen.binding.workoutItemResultEditText.setText("3x10")
        screen.binding.markCompleteSwitch.isChecked = true
        screen.binding.addResultsButton.tcButton.performClick()
        val end = System.currentTimeMillis() + 5000
        while (puts.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(1, puts.size)
        assertTrue(puts[0], puts[0].contains("\"result\":\"3x10\""))
        assertTrue(puts[0], puts[0].contains("\"state_event\":\"mark_as_completed\""))
    }
}
