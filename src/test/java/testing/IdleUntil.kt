package testing

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the app's calls to a local server come back on other threads), at most 15 s. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Runs the main looper until the work launched in [scope] (a screen's loads, a service's uploads) has ended. */
fun idleUntilDone(scope: CoroutineScope) = idleUntil { scope.coroutineContext.job.children.none { it.isActive } }
