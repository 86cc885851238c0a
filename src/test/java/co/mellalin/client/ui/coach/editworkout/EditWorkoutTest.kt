/*
 * Edits an existing workout through EditWorkoutFragment and checks the stored results on the
 * backend. These cover the title, the due date, the warm-up and cool-down texts with their linked
 * videos, and a rest day's instructions. Each test reaches the editor through openEditor, which
 * waits until the loading view is gone and the date text is filled. That way the fields hold the
 * loaded workout before the test types into them.
 */
package co.mellalin.client.ui.coach.editworkout

import co.mellalin.workouts.data.SelectedExerciseDto
import co.mellalin.workouts.data.WorkoutDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.idleUntil
import testing.tap
import testing.tapText
import java.time.LocalDate

/** Job 88: a client's workout edited: its name, day, warm-up and cool-down, or a rest day's instructions. */
@RunWith(RobolectricTestRunner::class)
class EditWorkoutTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun theNameIsSavedWhenItChanged() {
        val (_, editor) = openEditor(server, "Upper body")
        // Save stays disabled until something in the form changes.
        assertFalse(editor.binding.btnSave.isEnabled)
        editor.binding.etWorkoutName.setText("Upper body A")
        tap(editor.binding.btnSave)
        // The test waits for the toast, which follows the save, before reading the store.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Workout updated" }

        assertEquals("Upper body A", backend.store.workouts.single { it.id == 200L }.title)
        assertEquals("Workout updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anotherDayIsPickedInTheCalendar() {
        val (main, editor) = openEditor(server, "Upper body")
        tap(editor.binding.calendarText)
        val sheet = main.awaitDialog<EditWorkoutDateBottomSheetFragment>()
        // The day is unchanged: nothing to save yet.
        assertFalse(sheet.binding.tvCalendarSave.isEnabled)
        val today = LocalDate.now()
        // The day stays in the current month: tomorrow, or yesterday when tomorrow falls in the
        // next month.
        val day = if (today.plusDays(1).month == today.month) today.plusDays(1) else today.minusDays(1)
        tapText(sheet.binding.editWorkoutDateCalendar, day.dayOfMonth.toString())
        tap(sheet.binding.tvCalendarSave)
        idleUntil { backend.store.workouts.single { it.id == 200L }.due == day.toString() }

        assertEquals(day.toString(), backend.store.workouts.single { it.id == 200L }.due)
    }

    @Test
    fun theWarmUpAndCoolDownInstructionsAreSaved() {
        val (main, editor) = openEditor(server, "Upper body")
        tap(editor.binding.warmUpContainer)
        val warmUp = main.await<CoachEditWarmUpOrCoolDownFragment>()
        warmUp.binding.edtEditInstructions.setText("Five minutes on the rower")
        tap(warmUp.binding.btnSave)
        // A non-null warmup shows that the save has reached the store.
        idleUntil { backend.store.workouts.single { it.id == 200L }.warmup != null }
        main.onBackPressedDispatcher.onBackPressed()
        // After the back press, the editor must show the saved text, which proves it reloaded the
        // workout.
        val again = main.await<EditWorkoutFragment>()
        idleUntil { again.binding.tvWarmupInstructions.text.toString() == "Five minutes on the rower" }
        tap(again.binding.coolDownContainer)
        val coolDown = main.await<CoachEditWarmUpOrCoolDownFragment>()
        coolDown.binding.edtEditInstructions.setText("Stretch")
        tap(coolDown.binding.btnSave)
        idleUntil { backend.store.workouts.single { it.id == 200L }.cooldown != null }

        val workout = backend.store.workouts.single { it.id == 200L }
        assertEquals("Five minutes on the rower" to "Stretch", workout.warmup to workout.cooldown)
    }

    @Test
    fun theWarmUpAndCoolDownOpenWithTheirOwnLinkedVideos() {
        // Before the editor opens, the warm-up gets "Easy run" (404) and the cool-down gets
        // "Lunge" (403).
        backend.linkVideos(SelectedExerciseDto(404, "Easy run"), SelectedExerciseDto(403, "Lunge"))
        val (main, editor) = openEditor(server, "Upper body")
        tap(editor.binding.warmUpContainer)
        val warmUp = main.await<CoachEditWarmUpOrCoolDownFragment>()
        main.onBackPressedDispatcher.onBackPressed()
        // awaitEditor waits for the editor to reload after returning from the warm-up.
        tap(main.awaitEditor().binding.coolDownContainer)
        val coolDown = main.await<CoachEditWarmUpOrCoolDownFragment>()

        // The navigation args are compared, so each section must receive only its own linked
        // videos.
        assertEquals(listOf("Easy run") to listOf("Lunge"),
            warmUp.args.listOfLinkedVideos.map { it.videoName } to coolDown.args.listOfLinkedVideos.map { it.videoName })
    }

    @Test
    fun aRestDaysInstructionsAreSaved() {
        // Workout 300 is a rest day due today for client 20, so openEditor finds it in the list by
        // the text "Rest day".
        backend.store.workouts += WorkoutDto(id = 300, state = "pending", due = LocalDate.now().toString(), clientId = 20,
            restDay = true, restDayInstructions = "Rest")
        val (_, editor) = openEditor(server, "Rest day")
        // The editor comes prefilled with the stored instructions.
        assertEquals("Rest", editor.binding.etRestDayInstructions.text.toString())
        assertFalse(editor.binding.etWorkoutName.isShown)
        editor.binding.etRestDayInstructions.setText("Rest and walk")
        tap(editor.binding.btnSave)
        idleUntil { backend.store.workouts.single { it.id == 300L }.restDayInstructions == "Rest and walk" }

        assertEquals("Rest and walk", backend.store.workouts.single { it.id == 300L }.restDayInstructions)
    }
}
