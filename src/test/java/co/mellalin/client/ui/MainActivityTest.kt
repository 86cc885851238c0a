package co.mellalin.client.ui

import android.content.Context
import android.os.Looper
import androidx.core.content.edit
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStorage
import co.mellalin.client.MellaLinApp
import co.mellalin.client.R
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import co.mellalin.login.user.ClientDto
import co.mellalin.login.user.TrainerDto
import co.mellalin.login.user.UserDto
import co.mellalin.login.user.UserProfileResponse
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.squareup.moshi.Moshi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.useServer

/** A signed-in client starts the main screen: the client's bottom tabs, the workouts tab showing its list. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val profile = UserProfileResponse(
        user = UserDto(id = 1, clientId = 7, firstName = "Ann"), client = ClientDto(id = 7, trainerId = 3),
        trainers = listOf(TrainerDto(id = 3, userId = 2)), users = listOf(UserDto(id = 2, firstName = "Cole"))
    )
    private val profileJson = Moshi.Builder().build().adapter(UserProfileResponse::class.java).toJson(profile)
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.startsWith("/api/users/1") -> MockResponse().setBody(profileJson)
                request.path!!.startsWith("/api/v2/clients/7/workouts") -> MockResponse().setBody("""{"workouts":[],"workout_items":[]}""")
                else -> MockResponse().setBody("{}")
            }
        }
        start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun aSignedInClientSeesTheWorkoutListWithTheClientTabs() {
        val app = ApplicationProvider.getApplicationContext<MellaLinApp>()
        app.getSharedPreferences("co.mellalin.login.LOGIN", Context.MODE_PRIVATE).edit(commit = true) {
            putString("co.mellalin.login.PREFS_KEY_USERNAME", "ann@example.com")
            putLong("co.mellalin.login.PREFS_KEY_USER_ID", 1)
            putString("co.mellalin.login.PREFS_KEY_ACCESS_TOKEN", "token-1")
            putString("co.mellalin.login.KEY_USER_ROLE", "client")
        }
        app.useServer(server)
        GlobalContext.get().get<SessionStorage>().saveUserProfile(profile)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertEquals(listOf(R.id.nav_workouts, R.id.messages, R.id.nav_account), (0 until tabs.size()).map { tabs.getItem(it).itemId })
        val workoutsTab = activity.supportFragmentManager.findFragmentByTag("bottomNavigation#0") as NavHostFragment
        val shown = workoutsTab.childFragmentManager.primaryNavigationFragment
        assertTrue(shown is WorkoutListFragment)
        assertNotNull(shown!!.view)
        assertTrue(generateSequence { server.takeRequest(1, java.util.concurrent.TimeUnit.SECONDS) }
            .any { it.path!!.startsWith("/api/v2/clients/7/workouts") })
    }
}
