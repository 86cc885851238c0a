/*
 * Seeds a habit workout titled "#habit Hydration" due today for client 20 with one task, then
 * checks that the coach's review shows it without the tag and that adding or renaming a task
 * reaches the backend store. Tasks are workout items of workout 310, read back in position order
 * as name and info pairs so one assertEquals covers both fields. Each test instance gets its own
 * backend, seeded in aHabitDueToday before the test body runs.
 */
package co.mellalin.client.ui.coach.editworkout

import android.widget.TextView
import co.mellalin.client.R
import co.mellalin.workouts.data.WorkoutDto
import co.mellalin.workouts.data.WorkoutItemDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.idleUntil
import testing.tap
import java.time.LocalDate

/**
 * Job 92: a habit's tasks, one added and one renamed; the client's workouts (job 78) and the review (job 83) name the
 * habit without its tag.
 */
@RunWith(RobolectricTestRunner::class)
class HabitTaskTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @Before
    fun aHabitDueToday() {
        // LocalDate.now().toString() gives the ISO date of the day the test runs, so the habit is
        // due today whenever it runs.
        backend.store.workouts += WorkoutDto(id = 310, title = "#habit Hydration", state = "pending", due = LocalDate.now().toString(), clientId = 20)
        // A task is an item with no exercise behind it, hence the null exerciseId.
        backend.store.items += WorkoutItemDto(id = 3100, workoutId = 310, exerciseId = null, name = "Drink water", info = "Two liters")
    }

    @After
    fun tearDown() = closeApp(server)

    private fun tasks() = backend.store.items.filter { it.workoutId == 310L }.sortedBy { it.position }.map { it.name to it.info }

    @Test
    fun theReviewShowsTheHabitByItsName() {
        val detail = openReview(server, "Hydration").second.requireView()
        // Both texts are read by view id in one list, so a single assertion covers the title and
        // the edit button.
        assertEquals(listOf("Hydration", "Edit habit"), listOf(R.id.titleText, R.id.btnEdit).map { detail.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun aTaskIsAddedToTheHabit() {
        val (main, editor) = openEditor(server, "Hydration")
        val list = main.openExerciseList(editor)
        tap(list.binding.fabAddExercises)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddTask)
        val task = main.await<AddHabitTaskFragment>()
        task.binding.firstInput.setText("Sleep early")
        task.binding.secondInput.setText("Lights out at ten")
        tap(task.binding.primaryButton)
        // The habit starts with one task, so two means the new one was saved.
        idleUntil { tasks().size == 2 }

        assertEquals(listOf("Drink water" to "Two liters", "Sleep early" to "Lights out at ten"), tasks())
    }

    @Test
    fun aTaskIsRenamed() {
        val (main, editor) = openEditor(server, "Hydration")
        val list = main.openExerciseList(editor)
        // The row is found by its task name; tapping its viewSpaceForOperations area opens the
        // edit screen.
        tap(list.row("Drink water").findViewById(R.id.viewSpaceForOperations))
        val task = main.await<CoachEditExerciseFragment>()
        task.binding.edtExerciseName.setText("Drink more water")
        tap(task.binding.btnSave)
        // A rename replaces the task instead of adding one, so single() fails the wait if a second
        // item appears.
        idleUntil { tasks().single().first == "Drink more water" }

        assertEquals(listOf("Drink more water" to "Two liters"), tasks())
    }
}
