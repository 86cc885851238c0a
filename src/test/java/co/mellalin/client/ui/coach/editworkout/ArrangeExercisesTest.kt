/*
 * Exercises the coach's exercise list for workout 200 ("Upper body") in the editor, and judges
 * each outcome by the backend store rather than the UI. items() filters the store to workout 200
 * and sorts by position, so first() and last() mean the top and bottom of the workout. Reordering
 * calls WorkoutTouchCallback's onMove and then clearView by hand, the same pair a finished drag
 * produces. A superset opens by tapping its "Superset" row, and removal goes through a long click
 * followed by the dialog's positive button.
 */
package co.mellalin.client.ui.coach.editworkout

import android.content.DialogInterface
import app.coach.editworkout.WorkoutTouchCallback
import co.mellalin.client.R
import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutItemDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.findText
import testing.idleUntil
import testing.tap
import testing.tapDialogButton

/** Job 89: a workout's exercises arranged: reordered, in and out of supersets, edited, removed. */
@RunWith(RobolectricTestRunner::class)
class ArrangeExercisesTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    /**
     * Sorting by position makes first() the top exercise, whatever order the store keeps its list
     * in.
     */
    private fun items() = backend.store.items.filter { it.workoutId == 200L }.sortedBy { it.position }

    @Test
    fun aDraggedExerciseTakesItsNewPlace() {
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        val rv = list.binding.editExerciseRv
        // The drag handle of Pull-up, moved above Bench press, and dropped.
        val callback = WorkoutTouchCallback(list)
        val pullUp = rv.getChildViewHolder(list.row("Pull-up"))
        // onMove moves Pull-up onto Bench press's place, and clearView ends the drag. The test
        // waits for the store only after clearView.
        callback.onMove(rv, pullUp, rv.getChildViewHolder(list.row("Bench press")))
        callback.clearView(rv, pullUp)
        idleUntil { items().first().name == "Pull-up" }

        // Positions are renumbered from 0 in the new order: Pull-up 0, Bench press 1.
        assertEquals(listOf("Pull-up" to 0, "Bench press" to 1), items().map { it.name to it.position })
    }

    @Test
    fun anExerciseLeavesItsSupersetAndTheLinksFollow() {
        // Bench press linked to Pull-up: one superset.
        backend.store.items.replaceAll { if (it.id == 2000L) it.copy(linked = true) else it }
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        // The two linked exercises show as a single row in the normal adapter.
        assertEquals(1, list.normalAdapter.itemCount)
        tap(list.row("Superset").findViewById(R.id.viewSpaceForOperations))
        // Tapping the superset switches the list to the reorder adapter, which shows its 2
        // members.
        idleUntil { list.reorderAdapter.itemCount == 2 }
        // Removing Pull-up leaves Bench press alone, and the wait below expects its link to be
        // cleared too.
        list.row("Pull-up").findViewById<android.view.View>(R.id.viewSpaceForOperations).performLongClick()
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        idleUntil { items().map { it.name to it.linked } == listOf("Bench press" to false) }

        assertEquals(listOf("Bench press" to false), items().map { it.name to it.linked })
    }

    @Test
    fun anExercisesInstructionsAreEdited() {
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        tap(list.row("Bench press").findViewById(R.id.viewSpaceForOperations))
        // The tap on the row opens CoachEditExerciseFragment, which is prefilled with the
        // exercise's name.
        val exercise = main.await<CoachEditExerciseFragment>()
        assertEquals("Bench press", exercise.binding.edtExerciseName.text.toString())
        exercise.binding.edtEditInstructions.setText("5 x 5 @ 70 kg")
        tap(exercise.binding.btnSave)
        // first() is Bench press, the item at position 0.
        idleUntil { items().first().info == "5 x 5 @ 70 kg" }

        assertEquals("Bench press" to "5 x 5 @ 70 kg", items().first().let { it.name to it.info })
    }

    @Test
    fun aCircuitsNameAndInstructionsAreEdited() {
        // A circuit has a null exerciseId and lists its exercises in selectedExercises. Position 2
        // places it after the two seeded items, so last() finds it.
        backend.store.items += WorkoutItemDto(id = 2090, workoutId = 200, exerciseId = null, name = "Core", info = "3 rounds", position = 2,
            isCircuit = true, selectedExercises = listOf(SelectedExerciseDto(403, "Lunge")))
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        tap(list.row("Core").findViewById(R.id.viewSpaceForOperations))
        val circuit = main.await<CoachEditCircuitFragment>()
        // layoutAll runs first so the linked-videos rows exist for findText.
        assertEquals(listOf("Lunge"), findText(circuit.binding.rvLinkedVideos.also { it.layoutAll() }, "Lunge").map { it.text.toString() })
        circuit.binding.edtEditExerciseName.setText("Core circuit")
        circuit.binding.edtEditInstructions.setText("4 rounds")
        tap(circuit.binding.btnEditSave)
        // last() is the circuit, because of its position 2.
        idleUntil { items().last().name == "Core circuit" }

        assertEquals("Core circuit" to "4 rounds", items().last().let { it.name to it.info })
    }

    @Test
    fun aRemovedExerciseLeavesTheWorkout() {
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        list.row("Pull-up").findViewById<android.view.View>(R.id.viewSpaceForOperations).performLongClick()
        tapDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Two items become one once the removal is confirmed.
        idleUntil { items().size == 1 }

        assertEquals(listOf("Bench press"), items().map { it.name })
    }
}
