package co.mellalin.client.ui.coach.editworkout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.mellalin.client.R
import co.mellalin.client.ui.MainActivity
import co.mellalin.client.ui.coach.clients.CaltaDorWorkoutListFragment
import co.mellalin.client.ui.coach.clients.CoachTodayClientsFragment
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.backend.Backend
import testing.await
import testing.awaitDialog
import testing.findText
import testing.idleUntil
import testing.signIn
import testing.tap
import testing.tapText

@RunWith(RobolectricTestRunner::class)
class DumpTest {
    private val backend = Backend()
    private val server = MockWebServer().apply { dispatcher = backend; start() }

    @After
    fun tearDown() { stopKoin(); server.shutdown() }

    fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.javaClass.simpleName + ":" + v.text.toString() + (if (v.hint != null) "[" + v.hint + "]" else ""))
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    fun dump(main: MainActivity, label: String, v: View?) {
        println("=== $label :: title=" + main.findViewById<TextView>(R.id.actionBarTitle)?.text + " sub=" + main.findViewById<TextView>(R.id.actionBarSubTitle)?.text + " toast=" + ShadowToast.getTextOfLatestToast())
        v?.let { v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)); v.layout(0,0,1080,v.measuredHeight); println(texts(it).joinToString(" | ")) }
    }

    @Test
    fun dumpEditExisting() {
        val main = signIn(server, "coach@example.com", "coachpass", coach = true)
        val today = main.await<CoachTodayClientsFragment>()
        idleUntil { findText(today.requireView(), "Ann Client").isNotEmpty() }
        tap((findText(today.requireView(), "Ann Client").single().parent as View).findViewById(R.id.iv_client_workout))
        val list = main.await<CaltaDorWorkoutListFragment>()
        idleUntil { list.adapter.itemCount > 0 }
        list.binding.rvCaltaDorWorkouts.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.binding.rvCaltaDorWorkouts.layout(0, 0, 1080, list.binding.rvCaltaDorWorkouts.measuredHeight)
        dump(main, "list", list.binding.rvCaltaDorWorkouts)
        tap((findText(list.requireView(), "Upper body").single().parent as View).findViewById(R.id.ivCaltaDorWorkoutItemArrow))
        val detail = main.await<co.mellalin.client.ui.coach.activity.CoachWorkoutDetailFragment>()
        idleUntil { findText(detail.requireView(), "Bench press").isNotEmpty() }
        dump(main, "detail", detail.view)
        tap(detail.requireView().findViewById(R.id.btnEdit))
        val editor = main.await<EditWorkoutFragment>()
        idleUntil { editor.binding.loadingView.root.visibility != View.VISIBLE && findText(editor.requireView(), "Upper body").isNotEmpty() }
        dump(main, "editor", editor.view)
        tap(editor.binding.calendarText)
        val date = main.awaitDialog<EditWorkoutDateBottomSheetFragment>()
        dump(main, "date", date.view)
        tap(date.binding.btnCalendarClose)
        idleUntil { true }
        tap(editor.binding.warmUpContainer)
        val warm = main.await<CoachEditWarmUpOrCoolDownFragment>()
        dump(main, "warmup", warm.view)
        main.onBackPressedDispatcher.onBackPressed(); idleUntil { true }
        val editor2 = main.await<EditWorkoutFragment>()
        idleUntil { findText(editor2.requireView(), "Upper body").isNotEmpty() }
        tap(editor2.binding.exerciseListContainer)
        val ex = main.await<CoachExerciseListFragment>()
        idleUntil { ex.normalAdapter.itemCount > 0 }
        val rv = ex.binding.editExerciseRv
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        dump(main, "exercises", rv)
        tap((findText(rv, "Bench press").single().parent.parent.parent as View).findViewById(R.id.viewSpaceForOperations))
        val one = main.await<CoachEditExerciseFragment>()
        dump(main, "edit exercise", one.view)
        one.binding.edtEditInstructions.setText("5 x 5 @ 70 kg")
        tap(one.binding.btnSave)
        idleUntil { backend.store.items.any { it.info == "5 x 5 @ 70 kg" } }
        dump(main, "edit exercise saved", one.view)
        main.onBackPressedDispatcher.onBackPressed(); idleUntil { true }
        main.onBackPressedDispatcher.onBackPressed(); idleUntil { true }
        val editor3 = main.await<EditWorkoutFragment>()
        idleUntil { findText(editor3.requireView(), "Upper body").isNotEmpty() }
        editor3.binding.etWorkoutName.setText("Upper body A")
        dump(main, "renamed", editor3.view)
        tap(editor3.binding.btnSave)
        idleUntil { backend.store.workouts.any { it.title == "Upper body A" } }
        dump(main, "saved", editor3.view)
    }
}
