/*
 * Checks three rules of the editor against the backend store. Superset links are rewritten after a
 * reorder, a rename's PATCH leaves the warm-up and cool-down selections in place, and a failed
 * save shows the generic error dialog. Each test opens workout 200 ("Upper body") through
 * openEditor. Assertions read the store, the MockWebServer's recorded requests, or the latest
 * dialog.
 */
package co.mellalin.client.ui.coach.editworkout

import app.coach.editworkout.WorkoutTouchCallback
import co.mellalin.client.R
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend
import testing.closeApp
import testing.idleUntil
import testing.tap

/** The editor's rules: a superset's links after a reorder, what a change sends along, a failed save. */
@RunWith(RobolectricTestRunner::class)
class EditorRulesTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    private fun items() = backend.store.items.filter { it.workoutId == 200L }.sortedBy { it.position }

    @Test
    fun aSupersetReorderedKeepsAllButItsLastLinked() {
        // Bench press, Pull-up and Squat linked one to the next: one superset.
        backend.store.items.replaceAll { if (it.id == 2000L || it.id == 2001L) it.copy(linked = true) else it }
        backend.store.items += WorkoutItemDto(id = 2092, workoutId = 200, exerciseId = 402, name = "Squat", position = 2)
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        tap(list.row("Superset").findViewById(R.id.viewSpaceForOperations))
        // The reorder adapter lists the superset's 3 members.
        idleUntil { list.reorderAdapter.itemCount == 3 }
        val rv = list.binding.editExerciseRv
        val callback = WorkoutTouchCallback(list)
        val squat = rv.getChildViewHolder(list.row("Squat"))
        // Two onMove calls lift Squat one place at a time, first past Pull-up and then past Bench
        // press, to the top.
        callback.onMove(rv, squat, rv.getChildViewHolder(list.row("Pull-up")))
        callback.onMove(rv, squat, rv.getChildViewHolder(list.row("Bench press")))
        callback.clearView(rv, squat)
        idleUntil { items().first().name == "Squat" }

        // Links follow positions, not exercises: every member but the last stays linked. So Squat
        // gains linked = true, and Pull-up, now last, becomes false.
        assertEquals(listOf("Squat" to true, "Bench press" to true, "Pull-up" to false), items().map { it.name to it.linked })
    }

    @Test
    fun aRenameSendsTheWarmUpAndCoolDownSelectionsAlongUnchanged() {
        backend.linkVideos(SelectedExerciseDto(404, "Easy run"), SelectedExerciseDto(403, "Lunge"))
        val (_, editor) = openEditor(server, "Upper body")
        editor.binding.etWorkoutName.setText("Upper body A")
        tap(editor.binding.btnSave)
        idleUntil { backend.store.workouts.single { it.id == 200L }.title == "Upper body A" }

        // One takeRequest per request the server counted drains the recorded queue, and exactly
        // one of those requests may be a PATCH.
        val sent = (1..server.requestCount).map { server.takeRequest() }.single { it.method == "PATCH" }
        // The PATCH goes to the path of workout 200.
        assertEquals("/api/v2/workouts/200", sent.path)
        val workout = backend.store.workouts.single { it.id == 200L }
        // The selections are still those set by linkVideos before the rename.
        assertEquals(listOf(SelectedExerciseDto(404, "Easy run")) to listOf(SelectedExerciseDto(403, "Lunge")),
            workout.warmupSelectedExercises to workout.cooldownSelectedExercises)
    }

    @Test
    fun aSaveThatFailsShowsTheError() {
        val (_, editor) = openEditor(server, "Upper body")
        // Meanwhile the workout was deleted.
        backend.store.workouts.removeIf { it.id == 200L }
        editor.binding.etWorkoutName.setText("Upper body A")
        tap(editor.binding.btnSave)
        // The test waits until any dialog is showing, then inspects it as an AlertDialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        // The message must equal the generic error string resource.
        assertEquals(editor.getString(R.string.error_generic_message),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
