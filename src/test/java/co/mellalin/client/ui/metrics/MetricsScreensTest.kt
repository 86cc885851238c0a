/*
 * Drives the metric screens end to end under Robolectric. Each test signs in against a mock web
 * server whose dispatcher is a Backend, then reaches a metric from the account tab or from a
 * workout item. It acts on the views and checks both what is shown and what the backend's store
 * now holds. The helpers chain: openMetric reaches the overview and calls tapMetric, which lands
 * on MetricDetailFragment. save fills the add-metric screen through inputId and waits for
 * whichever screen opened it to come back. JUnit builds a new instance for each test, so each test
 * gets its own Backend and started server, and tearDown hands that server to closeApp afterwards.
 */
package co.mellalin.client.ui.metrics

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import app.assessment.report.Graph
import app.callback.MetricDetailAdapter
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.account.AccountFragment
import co.mellalin.client.ui.metrics.detail.FullscreenGraphActivity
import co.mellalin.client.ui.metrics.detail.MetricDetailFragment
import co.mellalin.client.ui.metrics.overview.MetricsOverviewFragment
import co.mellalin.client.ui.workouts.detail.WorkoutDetailFragment
import co.mellalin.client.ui.workouts.list.WorkoutListFragment
import com.github.mikephil.charting.charts.LineChart
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import testing.assertLegible
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.openTab
import testing.screen
import testing.signIn
import testing.tap
import testing.tapText

/** The metric screens, reached from the account tab (or a workout's item) after signing in, against the backend stand-in. */
// A tall screen, so that a metric's graph and all its entries are laid out at once.
@Config(qualifiers = "w400dp-h1600dp")
@RunWith(RobolectricTestRunner::class)
class MetricsScreensTest {
    /**
     * One Backend per test serves every request and keeps the store that the assertions read.
     */
    private val backend = Backend()
    /**
     * Started in the initializer, so the server is up before signIn uses it.
     */
    private val server = MockWebServer().apply { dispatcher = backend; start() }
    /**
     * A getter, so each use reads backend.store.metrics afresh after the app has written to it
     * through the server.
     */
    private val metrics get() = backend.store.metrics

    @After
    fun tearDown() = closeApp(server)

    /**
     * True when any view under the window's decor view shows the text; used as the condition of
     * idleUntil waits.
     */
    private fun shown(main: MainActivity, text: String) = findText(main.window.decorView, text).isNotEmpty()

    /**
     * Returns on MetricDetailFragment for name. Waiting for name on the overview first means the
     * list has loaded before the row is looked up.
     */
    private fun openMetric(name: String): MainActivity {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Metrics")
        main.await<MetricsOverviewFragment>()
        idleUntil { shown(main, name) }
        tapMetric(main, name)
        return main
    }

    /** A tap on the metric [name]'s row (its background takes the tap). */
    private fun tapMetric(main: MainActivity, name: String) {
        idleUntil { shown(main, name) }
        // The row is the parent of the first view showing name, and the tap goes to the row's
        // metricBackground child rather than to the text.
        tap((findText(main.window.decorView, name).first().parent as View).findViewById(R.id.metricBackground))
        main.await<MetricDetailFragment>()
    }

    /** Types [value] in the add-metric screen's input, then saves. */
    private fun save(main: MainActivity, value: String? = null) {
        val screen = main.await<AddMetricFragment>()
        // The input is only reachable once inputStubBinding is set, so nothing is typed before
        // then.
        idleUntil { screen.inputStubBinding != null }
        // A null value types nothing, for inputs such as a choice that the caller sets by tapping.
        value?.let { (screen.inputStubBinding!!.root.findViewById<EditText>(screen.inputId())).setText(it) }
        tap(screen.binding.addMetricSaveButton)
        // Saving returns to the screen that opened the add screen, either a metric's detail or a
        // workout's detail, so either one ends the wait.
        idleUntil { main.screen() is MetricDetailFragment || main.screen() is WorkoutDetailFragment }
    }

    /**
     * Picks the first of the three input ids present in the inflated stub; first throws
     * NoSuchElementException if none is present, which fails the test.
     */
    private fun AddMetricFragment.inputId() = listOf(R.id.addMetricNumberInput, R.id.addMetricTextInput, R.id.addMetricTimeInput)
        .first { inputStubBinding!!.root.findViewById<View>(it) != null }

    @Test
    fun theGroupsListTheirMetricsInOrderWithTheirEntryCounts() {
        val main = signIn(server)
        main.openTab(R.id.nav_account)
        tapText(main.await<AccountFragment>().requireView(), "Metrics")
        val screen = main.await<MetricsOverviewFragment>()
        // Waits for the adapter to have items before reading the laid-out children.
        idleUntil { screen.binding.recyclerView.adapter!!.itemCount > 0 }

        // Each laid-out row gives its metricName and metricEntryCount texts if it has them, plus
        // its own text if the row is itself a TextView. So a group header gives one string and a
        // metric row gives two.
        val rows = (0 until screen.binding.recyclerView.childCount).map { screen.binding.recyclerView.getChildAt(it) }
            .flatMap { row -> listOf(R.id.metricName, R.id.metricEntryCount).mapNotNull { row.findViewById<android.widget.TextView>(it)?.text } +
                listOfNotNull((row as? android.widget.TextView)?.text) }.map { it.toString() }
        // Only the first eight strings are checked: two groups, the first with two metrics and the
        // second with one, each metric followed by its count.
        assertEquals(listOf("Body", "Weight", "3 ENTRIES", "Body fat", "0 ENTRIES", "Fitness", "5 km run", "1 ENTRY"), rows.take(8))
    }

    @Test
    fun aMetricShowsItsGraphAndEntriesAndTheGraphFullScreen() {
        val main = openMetric("Weight")
        val screen = main.await<MetricDetailFragment>()
        idleUntil { shown(main, "71.0 kg") }
        assertTrue(shown(main, "71.8 kg") && shown(main, "72.5 kg"))
        // The adapter's first item is the graph, and its three entries match the three values
        // shown.
        val graph = screen.metricDetailAdapter.value.items.first() as Graph
        assertEquals(3, graph.entries.size)

        tap(screen.requireView().findViewById(R.id.fullscreenButton))
        // The tap only starts an intent, which Robolectric records instead of launching, so the
        // intent is read back and the activity is built by hand.
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FullscreenGraphActivity::class.java.name, started.component!!.className)
        val fullscreen = Robolectric.buildActivity(FullscreenGraphActivity::class.java, started).setup().get()
        // The chart is the first child of the content view.
        val chart = fullscreen.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) as LineChart }
        // The chart's y values in data-set order are the three stored weights.
        assertEquals(listOf(72.5f, 71.8f, 71.0f), chart.data!!.getDataSetByIndex(0).values.map { it.y })
    }

    @Test
    fun aNumberEntryIsAddedToTheMetric() {
        val main = openMetric("Body fat")
        tap(main.await<MetricDetailFragment>().binding.addMetricFab)
        val screen = main.await<AddMetricFragment>()
        idleUntil { screen.inputStubBinding != null }
        val input = screen.inputStubBinding!!.root.findViewById<EditText>(R.id.addMetricNumberInput)
        input.setText("17.")
        // An input ending in a bare decimal point leaves save disabled.
        assertFalse(screen.binding.addMetricSaveButton.isEnabled)
        // save finds the same number input through inputId and replaces "17." with "17.9".
        save(main, "17.9")

        // The store holds the value as typed, while the screen shows it with its unit.
        assertEquals("17.9", metrics.items.last().value)
        idleUntil { shown(main, "17.9 %") }
        assertTrue(shown(main, "17.9 %"))
    }

    @Test
    fun timeChoiceAndTextEntriesAreSavedAsTyped() {
        val main = openMetric("5 km run")
        tap(main.await<MetricDetailFragment>().binding.addMetricFab)
        // A time is typed and stored as the same string.
        save(main, "24:59")
        // Back returns to the overview, where tapMetric can pick the next metric.
        main.onBackPressedDispatcher.onBackPressed()
        main.await<MetricsOverviewFragment>()

        tapMetric(main, "Plank test")
        tap(main.await<MetricDetailFragment>().binding.addMetricFab)
        val choice = main.await<AddMetricFragment>()
        idleUntil { choice.inputStubBinding != null }
        // The choice is made by tapping its label, so save is called with no value.
        tapText(choice.requireView(), "Fail")
        save(main)
        main.onBackPressedDispatcher.onBackPressed()
        main.await<MetricsOverviewFragment>()

        tapMetric(main, "How I feel")
        tap(main.await<MetricDetailFragment>().binding.addMetricFab)
        save(main, "Rested")

        // These are the last three entries in the order saved, each with its metric's
        // assessmentId. The choice tapped as "Fail" is stored as "fail".
        assertEquals(listOf(812L to "24:59", 813L to "fail", 814L to "Rested"), metrics.items.takeLast(3).map { it.assessmentId to it.value })
    }

    @Test
    fun anEntryIsEditedThenDeleted() {
        val main = openMetric("Weight")
        idleUntil { shown(main, "71.8 kg") }
        // The entry's id is taken before editing, so the edit and the deletion can both be checked
        // on that same record.
        val id = metrics.items.first { it.value == "71.8" }.id
        tapText(main.window.decorView, "71.8 kg")
        val screen = main.await<AddMetricFragment>()
        idleUntil { screen.inputStubBinding != null }
        // Tapping an entry opens the add screen filled with the entry's stored value.
        assertEquals("71.8", screen.inputStubBinding!!.root.findViewById<EditText>(R.id.addMetricNumberInput).text.toString())
        save(main, "71.6")
        // The edit changes the value under the same id instead of adding an entry.
        assertEquals("71.6", metrics.items.first { it.id == id }.value)

        idleUntil { shown(main, "71.6 kg") }
        tapText(main.window.decorView, "71.6 kg")
        main.await<AddMetricFragment>()
        // The delete item is only looked for once the toolbar menu shows it.
        idleUntil { main.binding.mainToolbar.menu.findItem(R.id.menuDeleteMetric)?.isVisible == true }
        val delete = findText(main.binding.mainToolbar, "Delete").single()
        assertLegible(delete)
        tap(delete)
        idleUntil { true }
        // Deleting asks first, and the positive button of the latest dialog confirms.
        tap((ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE))
        idleUntil { main.screen() is MetricDetailFragment }

        // The deleted id is gone from the store, not just from the screen.
        assertTrue(metrics.items.none { it.id == id })
    }

    @Test
    fun aWorkoutItemRecordsItsMetric() {
        val main = signIn(server)
        // Signing in lands on the workout list, where the workout is opened by its name.
        tapText(main.await<WorkoutListFragment>().requireView(), "Upper body")
        val workout = main.await<WorkoutDetailFragment>()
        // Waits until a metrics button inside the workout's list is on screen before tapping.
        idleUntil { workout.binding.workoutDetailRecyclerView.findViewById<View>(R.id.metricsButton)?.isShown == true }
        tap(findText(workout.requireView(), "Metrics").map { it as View }.first())
        // Here save waits for the workout's detail to come back rather than a metric's detail.
        save(main, "12")

        // The new entry carries the assessmentId of the workout item's metric.
        assertEquals(815L to "12", metrics.items.last().let { it.assessmentId to it.value })
    }
}
