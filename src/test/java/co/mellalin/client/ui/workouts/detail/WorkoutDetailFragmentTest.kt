package co.mellalin.client.ui.workouts.detail

import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.workout.detail.WorkoutDetailAdapter
import app.workout2.SectionTitleItem
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.login.LoginActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.Backend
import stubs.backend.useServer
import testing.idleUntil

/** The workout detail screen, after signing in, against the backend stand-in on localhost. */
@RunWith(RobolectricTestRunner::class)
class WorkoutDetailFragmentTest {
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aWorkoutShowsItsExercises() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.useServer(server)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        idleUntil { login.findViewById<android.view.View>(R.id.clientButton) != null }
        login.findViewById<android.view.View>(R.id.clientButton).performClick()
        idleUntil { login.findViewById<android.view.View>(R.id.loginButton) != null }
        login.findViewById<EditText>(R.id.emailEditText).setText("ann@example.com")
        login.findViewById<EditText>(R.id.passwordEditText).setText("secret")
        login.findViewById<android.view.View>(R.id.loginButton).performClick()
        idleUntil { shadowOf(login).nextStartedActivity != null }

        // A saved state keeps MainActivity from building its bottom-nav graphs, and it is left unresumed
        // (its onResume starts Intercom): screens and libraries of later units.
        val activity = Robolectric.buildActivity(MainActivity::class.java).create(Bundle()).start().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.nav_workouts).apply { setStartDestination(R.id.workoutDetail) }
        host.navController.setGraph(graph, bundleOf("workoutId" to 200L))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.fragments.first() as WorkoutDetailFragment
        val titles = {
            (screen.binding.workoutDetailRecyclerView.adapter as WorkoutDetailAdapter).rows.filterIsInstance<SectionTitleItem>().map { it.title }
        }
        idleUntil { titles().isNotEmpty() }

        assertEquals(listOf("Bench press", "Pull-up"), titles())
    }
}
