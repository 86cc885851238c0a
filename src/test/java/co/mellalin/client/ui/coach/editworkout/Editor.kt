package co.mellalin.client.ui.coach.editworkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import co.mellalin.workouts.data.SelectedExerciseDto
import okhttp3.mockwebserver.MockWebServer
import stubs.backend.Backend
import testing.await
import testing.findText
import testing.idleUntil
import testing.signIn
import testing.tap

/** The seeded coach signed in, on her client Ann's workouts (today's, from the clients tab). */
fun openClientWorkouts(server: MockWebServer): Pair<MainActivity, CaltaDorWorkoutListFragment> {
    val main = signIn(server, "coach@example.com", "coachpass", coach = true)
    val today = main.await<CoachTodayClientsFragment>()
    idleUntil { findText(today.requireView(), "Ann Client").isNotEmpty() }
    tap((findText(today.requireView(), "Ann Client").single().parent as View).findViewById(R.id.iv_client_workout))
    val list = main.await<CaltaDorWorkoutListFragment>()
    idleUntil { list.adapter.itemCount > 0 }
    return main to list
}

/** From Ann's workouts, the review of the workout [title] (due today) once it has loaded. */
fun openReview(server: MockWebServer, title: String): Pair<MainActivity, CoachWorkoutDetailFragment> {
    val (main, list) = openClientWorkouts(server)
    list.binding.rvCaltaDorWorkouts.layoutAll()
    tap((findText(list.requireView(), title).single().parent as View).findViewById(R.id.ivCaltaDorWorkoutItemArrow))
    val detail = main.await<CoachWorkoutDetailFragment>()
    idleUntil { (detail.view?.findViewById<android.widget.TextView>(R.id.btnEdit)?.text ?: "").startsWith("Edit") }
    return main to detail
}

/** From Ann's workouts, the workout [title] (due today) opened in the editor once it shows it. */
fun openEditor(server: MockWebServer, title: String): Pair<MainActivity, EditWorkoutFragment> {
    val (main, detail) = openReview(server, title)
    tap(detail.requireView().findViewById(R.id.btnEdit))
    return main to main.awaitEditor()
}

/** The editor, once it shows its workout (after opening, or again after a section of it). */
fun MainActivity.awaitEditor(): EditWorkoutFragment {
    val editor = await<EditWorkoutFragment>()
    idleUntil { editor.binding.loadingView.root.visibility != View.VISIBLE && editor.binding.calendarText.text.isNotEmpty() }
    return editor
}

/** Links [warmUp] to the warm-up and [coolDown] to the cool-down of the seeded "Upper body" (workout 200). */
fun Backend.linkVideos(warmUp: SelectedExerciseDto, coolDown: SelectedExerciseDto) = store.workouts.replaceAll {
    if (it.id == 200L) it.copy(warmupSelectedExercises = listOf(warmUp), cooldownSelectedExercises = listOf(coolDown)) else it
}

/** The editor's exercise list, its rows laid out. */
fun MainActivity.openExerciseList(editor: EditWorkoutFragment): CoachExerciseListFragment {
    tap(editor.binding.exerciseListContainer)
    val list = await<CoachExerciseListFragment>()
    idleUntil { list.normalAdapter.itemCount > 0 }
    list.binding.editExerciseRv.layoutAll()
    return list
}

/** The row of the exercise list that shows [name]. */
fun CoachExerciseListFragment.row(name: String): View {
    binding.editExerciseRv.layoutAll()
    var view = findText(binding.editExerciseRv, name).first() as View
    while (view.parent !== binding.editExerciseRv) view = view.parent as View
    return view
}

/** Lays out all of a list's rows, as a tall screen would. */
fun RecyclerView.layoutAll() {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(left, top, right, top + measuredHeight)
}
