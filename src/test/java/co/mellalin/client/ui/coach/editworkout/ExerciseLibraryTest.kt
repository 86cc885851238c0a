/*
 * Drives the coach's workout editor under Robolectric against a MockWebServer whose dispatcher is
 * a Backend with an in-memory store, then checks what the app wrote into that store. Each test
 * opens the editor for "Upper body", moves on by tapping views and awaiting the next fragment or
 * dialog, and waits with idleUntil because requests and screen updates finish asynchronously.
 * Assertions read the store directly, limited to workout 200. JUnit builds a new instance per
 * test, so each test gets its own backend and server, and tearDown closes both through closeApp.
 */
package co.mellalin.client.ui.coach.editworkout

import android.os.Parcel
import app.coach.editworkout.EditWarmUpOrCoolDownArgs
import co.mellalin.workouts.data.ExerciseDto
import co.mellalin.workouts.data.SelectedExerciseDto
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.closeApp
import testing.await
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.tap
import testing.tapText

/** Jobs 90 and 91: exercises and linked videos from the library (searched, paged), and a new circuit. */
@RunWith(RobolectricTestRunner::class)
class ExerciseLibraryTest {
    /**
     * The store is both what the server answers from and what the assertions read, so seeding it
     * before a screen opens changes what that screen loads.
     */
    private val backend = Backend()
    /**
     * Started as the field is built, with the dispatcher set first, so no request reaches the
     * server before the backend is in place.
     */
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() = closeApp(server)

    /**
     * Items of workout 200 in position order, so a newly added item is expected last and names
     * compare in a fixed order.
     */
    private fun items() = backend.store.items.filter { it.workoutId == 200L }.sortedBy { it.position }

    @Test
    fun exercisesFoundInTheLibraryAreAddedToTheWorkout() {
        (1..30).forEach { backend.store.exercises += ExerciseDto(id = 600L + it, exerciseName = "Drill %02d".format(it)) }
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        tap(list.binding.fabAddExercises)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddExercise)
        val library = main.await<AddExercisesFragment>()
        // 35 exercises by name, 25 a page: the second page comes as the list is scrolled.
        idleUntil { library.adapter.itemCount >= 25 }
        // Laying out every row takes the place of scrolling to the end; without it the count would
        // stay at the first page of 25.
        library.binding.rvExercises.layoutAll()
        idleUntil { library.adapter.itemCount == 35 }
        assertEquals(35, library.adapter.itemCount)

        // Typing into the search field filters through the app; the store itself is unchanged, and
        // "squ" is expected to match one exercise.
        library.binding.etSearchExercise.setText("squ")
        idleUntil { library.adapter.itemCount == 1 }
        // The filtered row must be laid out before tapText can find it by its text.
        library.binding.rvExercises.layoutAll()
        tapText(library.binding.rvExercises, "Squat")
        tap(library.binding.btnAddExercises)
        // The workout starts with two items, so a third means the pick was saved.
        idleUntil { items().size == 3 }

        assertEquals(listOf("Bench press", "Pull-up", "Squat"), items().map { it.name })
    }

    @Test
    fun aWarmUpsLinkedVideoComesFromTheLibrary() {
        val (main, editor) = openEditor(server, "Upper body")
        tap(editor.binding.warmUpContainer)
        val warmUp = main.await<CoachEditWarmUpOrCoolDownFragment>()
        tap(warmUp.binding.btnAddLinkedVideo)
        val library = main.await<AddExercisesFragment>()
        // With no search typed, the library lists the five exercises the store already holds.
        idleUntil { library.adapter.itemCount == 5 }
        library.binding.rvExercises.layoutAll()
        tapText(library.binding.rvExercises, "Easy run")
        tap(library.binding.btnAddExercises)
        // Waits on the server's copy of the workout, since the save is asynchronous; orEmpty
        // covers the null list before anything is linked.
        idleUntil { backend.store.workouts.single { it.id == 200L }.warmupSelectedExercises.orEmpty().isNotEmpty() }

        // The linked video keeps the exercise's id 404 and its name.
        assertEquals(listOf(SelectedExerciseDto(404, "Easy run")), backend.store.workouts.single { it.id == 200L }.warmupSelectedExercises)
        // After the add, the app returns to the warm-up screen, which must list the new video.
        val back = main.await<CoachEditWarmUpOrCoolDownFragment>()
        assertEquals(listOf("Easy run"), findText(back.binding.rvLinkedVideos.also { it.layoutAll() }, "Easy run").map { it.text.toString() })
    }

    @Test
    fun theLinkedVideosHandedToTheWarmUpScreenOutliveItsSavedState() {
        val run = SelectedExerciseDto(404, "Easy run")
        // The same video is handed to the backend twice, yet the restored arguments are expected
        // to hold it once.
        backend.linkVideos(run, run)
        val (main, editor) = openEditor(server, "Upper body")
        tap(editor.binding.warmUpContainer)
        // The screen's arguments written out and read back, as when the system ends the app in the background.
        val parcel = Parcel.obtain().apply { writeBundle(main.await<CoachEditWarmUpOrCoolDownFragment>().requireArguments()); setDataPosition(0) }
        // Reading back needs the parcel rewound to 0, as done above, and a class loader that can
        // rebuild the bundle's parcelable entries; the !! fails the test if no bundle comes back.
        val restored = EditWarmUpOrCoolDownArgs.fromBundle(parcel.readBundle(javaClass.classLoader)!!)

        assertEquals(listOf("Easy run"), restored.listOfLinkedVideos.map { it.videoName })
    }

    @Test
    fun aNewCircuitWithItsLinkedVideosIsAdded() {
        val (main, editor) = openEditor(server, "Upper body")
        val list = main.openExerciseList(editor)
        tap(list.binding.fabAddExercises)
        tap(main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>().binding.btnAddCircuit)
        val circuit = main.await<AddCircuitFragment>()
        circuit.binding.firstEditText.setText("Core")
        circuit.binding.secondEditText.setText("3 rounds")
        // Here cancelButton leads on to the library instead of closing; the typed name and info
        // must survive that round trip, as the final assertion checks.
        tap(circuit.binding.cancelButton)
        val library = main.await<AddExercisesFragment>()
        idleUntil { library.adapter.itemCount == 5 }
        library.binding.rvExercises.layoutAll()
        tapText(library.binding.rvExercises, "Lunge")
        tap(library.binding.btnAddExercises)
        // The circuit screen comes back with its fields still filled, so confirming saves name,
        // info and the picked exercise together.
        val again = main.await<AddCircuitFragment>()
        tap(again.binding.confirmButton)
        idleUntil { items().size == 3 }

        // In position order the new circuit is the last of the three items.
        val added = items().last()
        assertEquals(listOf("Core", "3 rounds", true, listOf(SelectedExerciseDto(403, "Lunge"))),
            listOf(added.name, added.info, added.isCircuit, added.selectedExercises))
    }
}
