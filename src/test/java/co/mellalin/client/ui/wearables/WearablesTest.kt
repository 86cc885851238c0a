package co.mellalin.client.ui.wearables

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.wearables3.WearableGraphsAdapter
import app.wearables3.WearableSettingsFragment
import app.wearables3.WearablesFragment2
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.login.user.GatedFeatures
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import stubs.backend.account
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.signIn
import testing.tap
import testing.tapText

/** The wearables screens, from the account tab, against the backend stand-in's wearables API and Terra widget. */
@RunWith(RobolectricTestRunner::class)
class WearablesTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @Before
    fun wearablesOn() {
        System.setProperty("configcat.WEARABLES_ENABLED", "true")
        backend.store.trainers[0] = backend.store.trainers[0].copy(gatedFeatures = GatedFeatures(isWearablesAccessEnabled = true, isHabitTrackingAccessEnabled = false))
    }

    @After
    fun tearDown() {
        System.clearProperty("configcat.WEARABLES_ENABLED")
        closeApp(server)
    }

    private fun MainActivity.openWearables(): WearablesFragment {
        tapText(await<AccountFragment>().requireView(), getString(R.string.toolbar_wearables_title))
        return await<WearablesFragment>().also { host -> idleUntil { host.binding.wearablesViewPager.isShown } }
    }

    private inline fun <reified T> WearablesFragment.tab(): T {
        // The host picks its tab 100 ms after the connections load (a delayed post): the wait lets that time pass.
        idleUntil {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            childFragmentManager.fragments.filterIsInstance<T>().isNotEmpty()
        }
        return childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    @Test
    fun aWearableConnectedInTheWidgetShowsItsGraphsAndIsDisconnectedFromSettings() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        var host = main.openWearables()
        // No wearable yet: the settings tab offers the widget.
        val settings = host.tab<WearableSettingsFragment>()
        idleUntil { settings.binding.secondaryButton.isShown }
        tap(settings.binding.secondaryButton)
        var widget: Intent? = null
        idleUntil { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.also { widget = it } != null }
        assertTrue(widget!!.dataString!!.startsWith(server.url("/api/widget/").toString()))

        // The user picks Garmin in the widget, which sends them back to the app.
        val picked = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(widget!!.dataString + "?provider=garmin").build()).execute()
        assertEquals("exampleapp://account/wearables/widget?status=success", picked.header("Location"))
        assertEquals(listOf("GARMIN"), backend.store.account.connections.map { it.provider })

        main.onBackPressedDispatcher.onBackPressed()
        host = main.openWearables()
        val graphs = host.tab<WearablesFragment2>()
        idleUntil { graphs.binding.rvWearablesGraph.adapter != null }
        val providers = (graphs.binding.rvWearablesGraph.adapter as WearableGraphsAdapter).providers
        assertEquals("GARMIN", providers.single().first)
        assertTrue(providers.single().second.first().startsWith("https://api.tryterra.co/v2/graphs/DAILY_STEPS_SUMMARY/"))

        host.binding.wearablesViewPager.setCurrentItem(1, false)
        val again = host.tab<WearableSettingsFragment>()
        idleUntil {
            again.binding.list.measure(0, 0)
            again.binding.list.layout(0, 0, 1080, 1920)
            again.binding.list.isShown && findText(again.binding.list, "Garmin").isNotEmpty()
        }
        tapText(again.binding.list, "Garmin")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        idleUntil { again.binding.container.isShown }
        assertTrue(backend.store.account.connections.isEmpty())
    }
}
