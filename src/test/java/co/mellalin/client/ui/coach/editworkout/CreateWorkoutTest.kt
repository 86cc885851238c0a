/*
 * Creates a workout, a habit and a rest day for the coach's client through the floating button and
 * its WorkoutFloatingOptionsBottomSheetFragment, then checks what the backend store received. Each
 * test starts from openClientWorkouts and passes through EditWorkoutFragment. Workouts and habits
 * continue into CoachExerciseListFragment, whose own options sheet leads to the exercise library
 * or to the habit-task form. The first test also returns to the list to check that a new rest
 * day's editor starts empty and that a second new workout can still reach the exercise list.
 */
package co.mellalin.client.ui.coach.editworkout

import okhttp3.mockwebserver.MockWebServer
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.tap
import testing.tapText
import java.time.LocalDate

/** Job 80: a new workout, habit or rest day for a client, from the create-options sheet of her workouts. */
@RunWith(RobolectricTestRunner::class)
class CreateWorkoutTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    @Test
    fun aNewWorkoutIsCreatedWithItsFirstExercise() {
        val (main, list) = openClientWorkouts(server)
        tap(list.binding.floatingButton)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddWorkout)
        val editor = main.await<EditWorkoutFragment>()
        editor.binding.etWorkoutName.setText("Legs day")
        tap(editor.binding.addExercisesContainer)
        main.await<CoachExerciseListFragment>()
        // With no exercises yet, the list opens its options at once.
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddExercise)
        val library = main.await<AddExercisesFragment>()
        // The test waits until all 5 library exercises have loaded before tapping one.
        idleUntil { library.adapter.itemCount == 5 }
        // layoutAll builds every row, so the Squat row exists for tapText.
        library.binding.rvExercises.layoutAll()
        tapText(library.binding.rvExercises, "Squat")
        tap(library.binding.btnAddExercises)
        // The store is read under its own lock, because the server's dispatcher thread writes to
        // it while the test polls.
        idleUntil { synchronized(backend.store) { backend.store.workouts.any { it.title == "Legs day" } } }

        val created = backend.store.workouts.single { it.title == "Legs day" }
        // A new workout belongs to client 20 and is due today, compared as an ISO date string.
        assertEquals(20L to LocalDate.now().toString(), created.clientId to created.due)
        // Exactly one item is stored for the new workout: exercise 402, named Squat.
        assertEquals(listOf("Squat" to 402L), backend.store.items.filter { it.workoutId == created.id }.map { it.name to it.exerciseId })

        // Back on her workouts, a second new workout gets its exercises too.
        main.await<CoachExerciseListFragment>()
        // After the add, the app is back on the exercise list, and two back presses reach the
        // client's workout list.
        main.onBackPressedDispatcher.onBackPressed()
        main.await<EditWorkoutFragment>()
        main.onBackPressedDispatcher.onBackPressed()
        // A new rest day opens as its own, not with the last workout's name.
        tap(main.await<CaltaDorWorkoutListFragment>().binding.floatingButton)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddRestDay)
        val restDay = main.await<EditWorkoutFragment>()
        idleUntil { restDay.binding.etRestDayInstructions.isShown }
        // The name field must be empty: a rest day must not inherit the previous workout's title.
        assertEquals("", restDay.binding.etWorkoutName.text.toString())
        main.onBackPressedDispatcher.onBackPressed()
        tap(main.await<CaltaDorWorkoutListFragment>().binding.floatingButton)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddWorkout)
        // The second workout's exercises are reached by the "Add exercises" text rather than by
        // its container view.
        tapText(main.await<EditWorkoutFragment>().requireView(), "Add exercises")
        main.await<CoachExerciseListFragment>()
    }

    @Test
    fun aNewHabitIsCreatedWithItsFirstTask() {
        val (main, list) = openClientWorkouts(server)
        tap(list.binding.floatingButton)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddHabit)
        val editor = main.await<EditWorkoutFragment>()
        editor.binding.etWorkoutName.setText("Hydration")
        // A habit's editor offers "Add tasks" where a workout offers exercises.
        assertTrue(findText(editor.requireView(), "Add tasks").isNotEmpty())
        tap(editor.binding.addExercisesContainer)
        main.await<CoachExerciseListFragment>()
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddTask)
        val task = main.await<AddHabitTaskFragment>()
        task.binding.firstInput.setText("Drink water")
        task.binding.secondInput.setText("Two liters over the day")
        tap(task.binding.primaryButton)
        // The habit is stored with "#habit " prepended to the typed name.
        idleUntil { synchronized(backend.store) { backend.store.workouts.any { it.title == "#habit Hydration" } } }

        val habit = backend.store.workouts.single { it.title == "#habit Hydration" }
        // The task's first input becomes the item's name and the second becomes its info.
        assertEquals(listOf("Drink water" to "Two liters over the day"),
            backend.store.items.filter { it.workoutId == habit.id }.map { it.name to it.info })
    }

    @Test
    fun aNewRestDayIsCreatedWithItsInstructions() {
        val (main, list) = openClientWorkouts(server)
        tap(list.binding.floatingButton)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddRestDay)
        val editor = main.await<EditWorkoutFragment>()
        idleUntil { editor.binding.etRestDayInstructions.isShown }
        // A rest day has no name of its own to type.
        assertFalse(editor.binding.etWorkoutName.isShown)
        editor.binding.etRestDayInstructions.setText("Walk for half an hour")
        tap(editor.binding.btnSave)
        // The test waits for any workout flagged restDay; single() below then requires exactly
        // one.
        idleUntil { backend.store.workouts.any { it.restDay } }

        val restDay = backend.store.workouts.single { it.restDay }
        // A Triple checks the client id, the instructions and the due date in one assertion.
        assertEquals(Triple(20L, "Walk for half an hour", LocalDate.now().toString()), Triple(restDay.clientId, restDay.restDayInstructions, restDay.due))
        // "Rest day created": the editor shows the saved rest day again, its loading view gone.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Rest day created" && !editor.binding.loadingView.root.isShown }
        assertFalse(editor.binding.loadingView.root.isShown)
        assertEquals("Walk for half an hour", editor.binding.etRestDayInstructions.text.toString())
    }
}
