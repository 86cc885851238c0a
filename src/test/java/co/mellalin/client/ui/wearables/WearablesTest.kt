/*
 * Drives the wearables screens end to end under Robolectric: each test signs in against a
 * MockWebServer whose dispatcher is a fresh Backend, opens the account tab and then the wearables
 * host, and checks the UI and backend.store. Before each test, wearables are switched on through a
 * system property and through the first trainer's gated features; tearDown clears both.
 * connectGarminInTheWidget is shared by both tests: it starts a connection from the settings tab,
 * catches the browser intent the app fires, and requests the widget URL itself with a provider, so
 * the backend records the connection and answers with the return link.
 */
package co.mellalin.client.ui.wearables

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import stubs.backend.Backend
import stubs.backend.account
import testing.closeApp
import testing.closing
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
    /**
     * The tests set up data and check what the app sent by reading and changing backend.store
     * directly.
     */
    private val backend = Backend()
    /**
     * The server starts at construction, so each test instance gets its own port; closeApp in
     * tearDown is handed the server to shut down.
     */
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @Before
    fun wearablesOn() {
        // System properties are JVM-wide, so this is cleared in tearDown to keep it from carrying
        // into later tests; it is set before any test signs in.
        System.setProperty("configcat.WEARABLES_ENABLED", "true")
        // copy keeps every other field of the first trainer and only swaps in wearables access on
        // and habit tracking off; the Backend is new per test, so this needs no undoing.
        backend.store.trainers[0] = backend.store.trainers[0].copy(gatedFeatures = GatedFeatures(isWearablesAccessEnabled = true, isHabitTrackingAccessEnabled = false))
    }

    @After
    fun tearDown() {
        System.clearProperty("configcat.WEARABLES_ENABLED")
        closeApp(server)
    }

    private fun MainActivity.openWearables(): WearablesFragment {
        // The account screen's entry is found by its string resource, not by a hard-coded label.
        tapText(await<AccountFragment>().requireView(), getString(R.string.toolbar_wearables_title))
        // The host is returned only once its view pager shows, that is, after the connections have
        // loaded; tab() builds on that.
        return await<WearablesFragment>().also { host -> idleUntil { host.binding.wearablesViewPager.isShown } }
    }

    private inline fun <reified T> WearablesFragment.tab(): T {
        // The host picks its tab 100 ms after the connections load (a delayed post): the wait lets that time pass.
        idleUntil {
            // Each poll moves the main looper's clock 100 ms on, so repeated polls keep advancing
            // time until the delayed post has run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            childFragmentManager.fragments.filterIsInstance<T>().isNotEmpty()
        }
        // single() fails if the host holds more than one fragment of type T.
        return childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The user starts a new connection in the settings tab and picks Garmin in the widget; the widget's return link. */
    private fun MainActivity.connectGarminInTheWidget(host: WearablesFragment): String {
        val settings = host.tab<WearableSettingsFragment>()
        // The secondary button shows only after the settings tab has loaded, so it is waited for
        // before the tap.
        idleUntil { settings.binding.secondaryButton.isShown }
        tap(settings.binding.secondaryButton)
        var widget: Intent? = null
        // Drains the activities started so far, keeping the first ACTION_VIEW intent, which is the
        // widget opened in a browser; generateSequence stops when nextStartedActivity returns
        // null, so a poll that finds none simply retries.
        idleUntil { generateSequence { shadowOf(this).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }?.also { widget = it } != null }
        // The widget URL must point at the mock server's /api/widget/ path, so the test can
        // request it itself.
        assertTrue(widget!!.dataString!!.startsWith(server.url("/api/widget/").toString()))
        // Redirects are switched off because the widget's Location header is the return link, and
        // following it would lose that header.
        val picked = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(widget!!.dataString + "?provider=garmin").build()).execute()
        // Requesting the widget with provider=garmin is what creates the connection; exactly one,
        // GARMIN, must exist afterwards.
        assertEquals(listOf("GARMIN"), backend.store.account.connections.map { it.provider })
        // The return link that a browser would open next.
        return picked.header("Location")!!
    }

    @Test
    fun theWidgetsReturnLinkOpensTheWearablesWithTheNewConnection() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        val link = main.connectGarminInTheWidget(main.openWearables())
        // Its status parameter is what the reopened host later reads as
        // newWearableConnectionStatus.
        assertEquals("exampleapp://account/wearables/widget?status=success", link)

        // The browser follows the link: the system starts the app's activity that takes it, in a new task.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Exactly one activity may resolve the browsable link, and it must be MainActivity and
        // exported, or a browser could not launch it.
        val taker = main.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        assertEquals(MainActivity::class.java.name to true, taker.name to taker.exported)
        // A second MainActivity is built from the link as the system would launch it; its
        // controller is added to closing so teardown destroys it if it is still alive.
        var opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { c -> closing += { if (!c.get().isDestroyed) c.pause().stop().destroy() } }.get()
        // The tab's NavController starts the activity again on a cleared task with the link.
        if (opened.isFinishing) opened = Robolectric.buildActivity(MainActivity::class.java, generateSequence { shadowOf(opened).nextStartedActivity }
            .first { it.component?.className == MainActivity::class.java.name }).setup()
            .also { c -> closing += { if (!c.get().isDestroyed) c.pause().stop().destroy() } }.get()
        // await runs on whichever activity survived, which is the relaunched one when the first
        // finished.
        val host = opened.await<WearablesFragment>()
        // The link's status reached the host's navigation arguments.
        assertEquals("success", host.args.value.newWearableConnectionStatus)
        val settings = host.tab<WearableSettingsFragment>()
        // Garmin shows only once the connections have reloaded with the one just created.
        idleUntil { settings.binding.list.isShown && findText(settings.binding.list, "Garmin").isNotEmpty() }
        assertTrue(host.binding.wearablesViewPager.isShown)
    }

    @Test
    fun backFromTheWidgetTheNewWearableShowsItsGraphsAndIsDisconnectedFromSettings() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        val host = main.openWearables()
        main.connectGarminInTheWidget(host)

        // The user comes back from the browser to the wearables screen, which loads the connections again.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performPause")
        // performPause and then performResume(false, reason), called by reflection on the
        // framework's hidden methods, replay a return to the foreground without recreating the
        // activity.
        ReflectionHelpers.callInstanceMethod<Any>(Activity::class.java, main, "performResume",
            ClassParameter.from(Boolean::class.javaPrimitiveType, false), ClassParameter.from(String::class.java, "back"))
        // This is checked before any idling: the loading message must be showing while the reload
        // is in flight.
        assertEquals("Loading your wearables…", (host.binding.loadingContainer.content as TextView).text.toString())
        idleUntil { host.binding.wearablesViewPager.isShown }
        // Once the pager is back, the loading container must be hidden.
        assertTrue(host.binding.wearablesViewPager.isShown && !host.binding.loadingContainer.root.isShown)
        val graphs = host.tab<WearablesFragment2>()
        idleUntil { graphs.binding.rvWearablesGraph.adapter != null }
        // providers pairs each provider's name with its list of graph URLs.
        val providers = (graphs.binding.rvWearablesGraph.adapter as WearableGraphsAdapter).providers
        assertEquals("GARMIN", providers.single().first)
        // Only the first graph URL's prefix is checked, up to the daily steps summary path.
        assertTrue(providers.single().second.first().startsWith("https://api.tryterra.co/v2/graphs/DAILY_STEPS_SUMMARY/"))

        // Index 1 is the settings page; passing false switches pages without a scroll animation.
        host.binding.wearablesViewPager.setCurrentItem(1, false)
        val again = host.tab<WearableSettingsFragment>()
        idleUntil { again.binding.list.isShown && findText(again.binding.list, "Garmin").isNotEmpty() }
        tapText(again.binding.list, "Garmin")
        // Tapping a connection asks for confirmation in a dialog, and its positive button
        // disconnects it.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The container shows once the list has been emptied; only then is the backend checked for
        // no connections.
        idleUntil { again.binding.container.isShown }
        assertTrue(backend.store.account.connections.isEmpty())
    }
}
