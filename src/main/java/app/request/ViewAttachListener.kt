/*
 * Links a request to its view's attach state. Attaching sets a flag and re-executes the stored
 * request through the loader; detaching cancels the request's job and removes both the target and
 * the request from the lifecycle's observers. getOrCreateDeferred reuses the stored handle only
 * right after a reattach and only on the main thread; otherwise it cancels the old job and stores
 * a fresh handle.
 */
package app.request

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleObserver
import app.handle.RequestHandle
import app.image2.RealImageLoader
import kotlinx.coroutines.Job

internal class ViewAttachListener(view: ImageView) : View.OnAttachStateChangeListener {

    var deferred: RequestHandle? = null

    var job: Job? = null

    var request: ViewTargetObserver? = null

    private var attached = false

    @Synchronized
    fun getOrCreateDeferred(): RequestHandle {
        val deferred = this.deferred
        // A request restarted on reattach keeps its current handle.
        if (deferred != null && Looper.myLooper() == Looper.getMainLooper() && attached) {
            // The flag is cleared here, so only the first call after a reattach gets the old
            // handle back, and any later call creates a new one.
            attached = false

            return deferred
        }

        job?.cancel()
        job = null

        return RequestHandle().also { this.deferred = it }
    }

    override fun onViewAttachedToWindow(v: View) {
        val request = request ?: return

        attached = true
        (request.scope as RealImageLoader).execute(request.request)
    }

    override fun onViewDetachedFromWindow(v: View) {
        val request = request ?: return
        request.job.cancel()

        val target = request.target
        if (target is LifecycleObserver) {
            request.lifecycle.removeObserver(target)
        }

        request.lifecycle.removeObserver(request)
    }
}
