/*
 * Runs one of several unrelated small jobs chosen by the integer type, with extra, target and
 * argument holding whatever that job needs. Type 2 runs a Callable and then posts a new type 1
 * instance to a Handler so the consumer receives the result there. Type 5 re-posts itself on every
 * animation frame until a scroller stops. Any code without its own branch, including the 7 set by
 * the second secondary constructor, files a report through a queue and then blocks the thread for
 * a growing backoff.
 */
package app.dispatch3

import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ao.t1_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.appbar.AppBarLayout
import e8.h0_2
import e8.q_2
import e8.w_2
import h.y0_2
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger
import lq.o_2
import m8.u_2

/** Runnable whose [type] selects which of its bundled tasks [run] performs. */
class TaskRunnable(
    val extra: Any?,
    val target: Any?,
    val argument: Any?,
    val type: Int,
) : Runnable {

    /**
     * Puts u in extra, processor in target and viewType in argument, the slots the type 3 branch
     * reads.
     */
    constructor(processor: q_2, viewType: w_2?, u: u_2?) : this(u, processor, viewType, 3)

    /**
     * Puts queue in extra, report in target and the completion source in argument, as the fallback
     * branch expects.
     */
    constructor(queue: ik.b_2?, report: dk.a_2?, completionSource: TaskCompletionSource<dk.a_2>?) : this(queue, report, completionSource, 7)

    override fun run() {
        when (type) {
            0 -> {
                // A null typeface is still passed on; only a missing G callback skips the call.
                val typeface = argument as Typeface?
                val callback = (target as y0_2).G as kotlin.jvm.internal.j_2?
                if (callback != null) {
                    callback.p0(typeface)
                }
            }
            // Delivery half of type 2, where target is the consumer and argument the computed
            // value.
            1 -> (target as t3.a_2<Any?>).a(argument)
            // Here extra must be a Handler, target a Callable and argument the t3.a_2 consumer
            // that gets the value.
            2 -> {
                var value: Any? = null
                try {
                    // Any Exception from the callable is swallowed, so the consumer then receives
                    // null.
                    value = (target as Callable<*>).call()
                } catch (exc: Exception) {
                }
                // Hand the result back on the handler's thread.
                (extra as Handler).post(TaskRunnable(this, argument, value, 1))
            }
            3 -> (target as q_2).k(argument as w_2?, extra as u_2?)
            5 -> {
                // A null view or a null scroller ends the job without re-posting.
                val layout = argument as View?
                if (layout != null) {
                    val headerBehavior = extra as wh.h_2<View>
                    val scroller = headerBehavior.d
                    if (scroller != null) {
                        // While the scroller is still moving, the header is moved to its current Y
                        // and this same runnable runs again on the next frame, so the loop ends
                        // only when scrolling finishes.
                        if (scroller.computeScrollOffset()) {
                            headerBehavior.A(target as CoordinatorLayout, layout, headerBehavior.d.currY)
                            layout.postOnAnimation(this)
                        } else {
                            // After the scroll ends, F is run once and f is called only when the
                            // bar's Q flag is set.
                            val coordinatorLayout = target as CoordinatorLayout
                            val behavior = headerBehavior as AppBarLayout.BaseBehavior<AppBarLayout>
                            val appBarLayout = layout as AppBarLayout
                            behavior.F(coordinatorLayout, appBarLayout)
                            if (appBarLayout.Q) {
                                appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.C(coordinatorLayout)))
                            }
                        }
                    }
                }
            }
            6 -> (extra as xh.a_2).i(target as View, argument as FrameLayout)
            else -> {
                val queue = extra as ik.b_2
                val report = target as dk.a_2
                queue.b(report, argument as TaskCompletionSource<dk.a_2>)
                (queue.i.H as AtomicInteger).set(0)
                // Base delay in milliseconds from queue.a, for example 60000 / 10 = 6000; with b =
                // 2 and an exponent of 3 the backoff is 6000 × 8 = 48000 ms.
                val delay = 60000.0 / queue.a
                val exponent = queue.a().toDouble()
                // Back off exponentially, capped at one hour.
                val backoff = Math.min(3600000.0, delay * Math.pow(queue.b, exponent))
                // Logs the backoff in seconds with two decimals, so 48000 ms prints as 48.00 s.
                us.a_2.H.q("Delay for: " + String.format(Locale.US, "%.2f", backoff / 1000.0) + " s for report: " + report.b, null)
                try {
                    // Blocks the running thread for the whole backoff, with fractional
                    // milliseconds dropped; an interrupt ends the wait early and is ignored.
                    Thread.sleep(backoff.toLong())
                } catch (e: InterruptedException) {
                }
            }
        }
    }
}
