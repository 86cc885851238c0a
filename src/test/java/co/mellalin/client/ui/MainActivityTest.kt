package co.mellalin.client.ui

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import co.mellalin.client.R
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.backend.Backend
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import java.time.Duration

/** A client who signs in gets the client's bottom tabs, the workouts tab first with its list; the account tab shows the app's version. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MockWebServer().apply { dispatcher = Backend(); start() }

    @After
    fun tearDown() = closeApp(server)

    /** The workouts tab's list, once loaded, shows the seeded "Upper body" workout once. */
    private fun MainActivity.assertTheWorkoutListShowsUpperBody() {
        val list = await<WorkoutListFragment>().requireView()
        idleUntil { findText(list, "Upper body").isNotEmpty() }
        assertEquals(1, findText(list, "Upper body").size)
    }

    @Test
    fun aSignedInClientSeesTheWorkoutListWithTheClientTabs() {
        val main = signIn(server)

        val tabs = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu
        assertEquals(listOf(R.id.nav_workouts, R.id.messages, R.id.nav_account), (0 until tabs.size()).map { tabs.getItem(it).itemId })
        listOf("Workouts", "Messages", "Account").forEach { findText(main.binding.bottomNavigationView, it).filter { label -> label.isShown }.forEach(::assertLegible) }
        main.assertTheWorkoutListShowsUpperBody()
    }

    @Test
    fun theAccountTabShowsTheAppsVersion() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        val account = main.await<AccountFragment>().requireView()

        // The version the system info shows, the login sends and the update check compares (DeviceInfoProvider).
        assertEquals(1, findText(account, "Version 2.0.3 (2024)").size)
    }

    /** Back on a tab other than the first, whichever tab came before it, shows the workouts tab again; the app stays open. */
    @Test
    fun backOnAnotherTabReturnsToTheWorkoutsTab() {
        val main = signIn(server)
        main.openTab(R.id.messages)
        main.openTab(R.id.nav_account)
        main.await<AccountFragment>()

        main.onBackPressedDispatcher.onBackPressed()
        idleUntil { true }

        assertEquals(false, main.isFinishing)
        assertEquals(R.id.nav_workouts, main.binding.bottomNavigationView.selectedItemId)
        main.assertTheWorkoutListShowsUpperBody()
    }

    /** The network back after a loss shows "You are online" once: not again when the user leaves the app and comes back. */
    @Test
    fun youAreOnlineShowsOnlyWhenTheNetworkComesBack() {
        val main = signIn(server)
        val root = main.window.decorView
        val network = ShadowNetwork.newInstance(1)
        shadowOf(main.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onLost(network); it.onAvailable(network) }
        idleUntil { findText(root, "You are online").isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf<Any>(), findText(root, "You are online"))

        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performPause")
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        idleUntil { true }

        assertEquals(listOf<Any>(), findText(root, "You are online"))
    }
}
