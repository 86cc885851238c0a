/*
 * Forwards Android memory-trim callbacks to an image loader's memory cache and bitmap pool,
 * holding the loader only weakly. Whenever a callback finds the loader collected, it calls
 * release, which runs once and detaches everything.
 */
package image

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import app.image2.RealImageLoader
import app.net.http.MemoryCallbacks
import app.net.http.TaskExecutor
import app.net.monitor.NoOpTaskExecutor
import java.lang.ref.WeakReference

class MemoryTrimmer(owner: RealImageLoader) : ComponentCallbacks2, MemoryCallbacks {

  val ownerRef = WeakReference(owner)
  var context: Context? = null
  var monitor: TaskExecutor? = null
  var stopped = false
  var active = true

  /**
   * The monitor is created only on the first call while the loader is alive; active becomes false
   * if it is already shut down.
   */
  @Synchronized fun initialize() = with(ownerRef) {
    get()?.run {
      if (monitor == null) {
        monitor = when {
          options.networkObserverEnabled -> run {
             createConnectivityMonitor(context, this@MemoryTrimmer)
          }
          else -> NoOpTaskExecutor()
        }
        active = monitor?.isShutdown != true
      }
    } ?: release()
  }

  @Synchronized fun release() {
    if (stopped) return

    stopped = true
    context?.unregisterComponentCallbacks(this)
    monitor?.shutdown()
    ownerRef.clear()
  }

  @Synchronized override fun onConfigurationChanged(newConfig: Configuration) {
    if (ownerRef.get() == null) {
      release()
    }
  }

  @Synchronized override fun onLowMemory() = onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

  @Synchronized override fun onTrimMemory(level: Int) {
    ownerRef.get()?.run {
      fetchers?.value?.run {
        memoryCache.trimMemory(level)
        bitmapPool.trimMemory(level)
      }
      // Yields a non-null result, so release runs only when the loader is gone, not when fetchers
      // is null.
      Unit
    } ?: release()
  }
}
