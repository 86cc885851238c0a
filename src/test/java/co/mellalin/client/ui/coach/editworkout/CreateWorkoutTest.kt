package co.mellalin.client.ui.coach.editworkout

import android.view.View
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import testing.await
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.signIn
import testing.tap
import testing.tapText

@RunWith(RobolectricTestRunner::class)
class CreateWorkoutTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    private fun openClientWorkouts(): Pair<MainActivity, CaltaDorWorkoutListFragment> {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        val today = main.await<CoachTodayClientsFragment>()
        idleUntil { findText(today.requireView(), "Ann Client").isNotEmpty() }
        tap((findText(today.requireView(), "Ann Client").single().parent as View).findViewById(R.id.iv_client_workout))
        return main to main.await()
    }

    @Test
    fun aNewWorkoutIsCreatedWithItsFirstExercise() {
        val (main, list) = openClientWorkouts()
        tap(list.binding.floatingButton)
        val sheet = main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>()
        tap(sheet.binding.btnAddWorkout)
        val editor = main.await<EditWorkoutFragment>()
        editor.binding.etWorkoutName.setText("Legs day")
        tap(editor.binding.addExercisesContainer)
        val exercises = main.await<CoachExerciseListFragment>()
        val options = main.awaitDialog<WorkoutFloatingOptionsBottomSheetFragment>()
        tap(options.binding.btnAddExercise)
        val library = main.await<AddExercisesFragment>()
        idleUntil { library.adapter.itemCount == 5 }
        library.binding.rvExercises.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST))
        library.binding.rvExercises.layout(0, 0, 1080, 5000)
        tapText(library.requireView(), "Squat")
        tap(library.binding.btnAddExercises)
        idleUntil { backend.store.workouts.any { it.title == "Legs day" } }
        val created = backend.store.workouts.single { it.title == "Legs day" }
        assertEquals(listOf("Squat"), backend.store.items.filter { it.workoutId == created.id }.map { it.name })
    }
}
