/*
 * Packs many unrelated one-argument functions into a single class. Each shared instance fixes an
 * index, and invoke casts its argument to the type that index expects. It then either returns the
 * cast value, builds an object, calls one of the helper methods, or builds a string. Some helpers
 * are reached from more than one index, and they branch on the index again.
 */
package app.ui.timer

import android.util.Log
import androidx.lifecycle.d1_2
import ao.m1_2
import ao.w1_2
import ao.x1_2
import app.screens.ScreenViewState
import app.workout2.WorkoutDetailViewState
import app.wearables2.ViewState as WearablesViewState
import image.state.ImageState
import kotlin.jvm.internal.Lambda
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap
import gp.y_2
import jo.a1_2
import go.g1_2
import go.x_2
import workouts.viewmodel.WorkoutsViewState as WorkoutsListViewState

/** Shared single-argument function whose behavior is selected by [index]. */
class TimerLambda(val index: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * One instance per index. Indexes 0, 2, 13 and 29 match no branch in invoke and return their
     * argument unchanged.
     */
    companion object {
        val INSTANCE_0 = TimerLambda(0)
        val INSTANCE_1 = TimerLambda(1)
        val INSTANCE_2 = TimerLambda(2)
        val INSTANCE_3 = TimerLambda(3)
        val INSTANCE_5 = TimerLambda(5)
        val INSTANCE_6 = TimerLambda(6)
        val INSTANCE_7 = TimerLambda(7)
        val INSTANCE_8 = TimerLambda(8)
        val INSTANCE_9 = TimerLambda(9)
        val INSTANCE_10 = TimerLambda(10)
        val INSTANCE_11 = TimerLambda(11)
        val INSTANCE_12 = TimerLambda(12)
        val INSTANCE_13 = TimerLambda(13)
        val INSTANCE_14 = TimerLambda(14)
        val INSTANCE_15 = TimerLambda(15)
        val INSTANCE_16 = TimerLambda(16)
        val INSTANCE_17 = TimerLambda(17)
        val INSTANCE_18 = TimerLambda(18)
        val INSTANCE_19 = TimerLambda(19)
        val INSTANCE_20 = TimerLambda(20)
        val INSTANCE_21 = TimerLambda(21)
        val INSTANCE_22 = TimerLambda(22)
        val INSTANCE_23 = TimerLambda(23)
        val INSTANCE_24 = TimerLambda(24)
        val INSTANCE_25 = TimerLambda(25)
        val INSTANCE_26 = TimerLambda(26)
        val INSTANCE_27 = TimerLambda(27)
        val INSTANCE_28 = TimerLambda(28)
        val INSTANCE_29 = TimerLambda(29)
    }

    /**
     * Reached from indexes 15 and 17; only 15 passes false as the second argument, and every other
     * index passes true.
     */
    fun createTypeAdapter(c: Class<*>): m1_2 {
        return when (index) {
            15 -> l3.h_2.x(ao.b_2.a(c), false)
            else -> l3.h_2.x(ao.b_2.a(c), true)
        }
    }

    /**
     * Both branches log a warning with the exception and return j4.a_2(true). Only the tag and
     * message differ: index 11 gets the sessions text, and 12 gets the settings text.
     */
    fun handleCorruption(ex: g4.a_2): j4.a_2 {
        when (index) {
            11 -> {
                Log.w("FirebaseSessionsRepo", "CorruptionException in sessions DataStore in " + z2.d_2.u() + ".", ex)
                return j4.a_2(true)
            }
            else -> {
                Log.w("SessionsSettings", "CorruptionException in settings DataStore in " + z2.d_2.u() + ".", ex)
                return j4.a_2(true)
            }
        }
    }

    /**
     * Both branches run the same code, so indexes 24 and 25 give the same text for the same
     * descriptor.
     */
    fun describeTypeArg(descriptor: g1_2): CharSequence {
        return when (index) {
            24 -> {
                val renderer: y_2 = w1_2.a
                w1_2.d((descriptor as a1_2).b())
            }
            else -> {
                val renderer: y_2 = w1_2.a
                w1_2.d((descriptor as a1_2).b())
            }
        }
    }

    /**
     * Index 20 passes a method's return type and indexes 21 and 26 pass the class itself; the
     * branches do not differ.
     */
    fun classJvmName(c: Class<*>): String {
        return when (index) {
            21 -> mo.c_2.b(c)
            else -> mo.c_2.b(c)
        }
    }

    /**
     * Every branch casts p1 before doing anything else, so an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val unit = Unit
        return when (index) {
            // Indexes 1, 3, 5, 6 and 13 cast the argument, create a new d1_2 of that type, and pass the
            // value to its j.
            1 -> {
                val state = p1 as WearablesViewState
                d1_2<WearablesViewState>().apply { j(state) }
            }
            3 -> {
                val state = p1 as WorkoutDetailViewState
                d1_2<WorkoutDetailViewState>().apply { j(state) }
            }
            5 -> {
                val state = p1 as WorkoutsListViewState
                d1_2<WorkoutsListViewState>().apply { j(state) }
            }
            6 -> {
                val state = p1 as ScreenViewState
                d1_2<ScreenViewState>().apply { j(state) }
            }
            // Indexes 7 and 9 only check the argument's type and return Unit.
            7 -> {
                p1 as y1.w0_2
                unit
            }
            // Returns the argument itself, typed as ImageState.
            8 -> p1 as ImageState
            9 -> {
                p1 as y1.w0_2
                unit
            }
            // Reads a from the argument and wraps the result of m(fh.c_2.a, a) in a new l1.s_2.
            10 -> {
                val color = (p1 as l1.s_2).a
                l1.s_2(androidx.compose.ui.graphics.a_2.m(fh.c_2.a, color))
            }
            // Indexes 11 and 12 share handleCorruption, which picks its log message by index.
            11 -> handleCorruption(p1 as g4.a_2)
            12 -> handleCorruption(p1 as g4.a_2)
            // Kind 13 (the habit tracker's state as LiveData) is inlined in HabitGoalViewModel.uiState.
            14 -> (p1 as xn.d_2).e()
            15 -> createTypeAdapter(p1 as Class<*>)
            // The class is only type-checked; every call returns a new, empty ConcurrentHashMap.
            16 -> {
                p1 as Class<*>
                ConcurrentHashMap<Any, Any>()
            }
            17 -> createTypeAdapter(p1 as Class<*>)
            18 -> ao.y_2(p1 as Class<*>)
            19 -> ao.r0_2(p1 as Class<*>)
            20 -> classJvmName((p1 as Method).returnType)
            21 -> classJvmName(p1 as Class<*>)
            // Joins the two renderings of the same descriptor with a spaced vertical bar; index 23
            // does the same with x1_2.b.
            22 -> {
                val descriptor = p1 as x_2
                y_2.e.x(descriptor) + " | " + x1_2.c(descriptor).j()
            }
            23 -> {
                val descriptor = p1 as go.r0_2
                y_2.e.x(descriptor) + " | " + x1_2.b(descriptor).j()
            }
            24 -> describeTypeArg(p1 as g1_2)
            25 -> describeTypeArg(p1 as g1_2)
            26 -> classJvmName(p1 as Class<*>)
            // Formats a map entry as name=value. Arrays go through contentToString so their
            // elements appear; for example, an IntArray holding 1 and 2 under key n gives n=[1,
            // 2].
            27 -> {
                @Suppress("UNCHECKED_CAST")
                val entry = p1 as Map.Entry<String, Any>
                val name = entry.key
                val value = entry.value
                when (value) {
                    is BooleanArray -> value.contentToString()
                    is CharArray -> value.contentToString()
                    is ByteArray -> value.contentToString()
                    is ShortArray -> value.contentToString()
                    is IntArray -> value.contentToString()
                    is FloatArray -> value.contentToString()
                    is LongArray -> value.contentToString()
                    is DoubleArray -> value.contentToString()
                    is Array<*> -> value.contentToString()
                    else -> value.toString()
                }.let { name + "=" + it }
            }
            // Returns the argument's iterator().
            28 -> (p1 as dq.j_2).iterator()
            else -> p1
        }
    }
}
