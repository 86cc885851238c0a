/*
 * Tracks one request bound to a view target and a lifecycle, and records the current tracker in
 * the view's request manager. start registers this tracker on the lifecycle, then cancels and
 * unregisters the tracker the view held before and stores this one. onDestroy replaces the view's
 * pending job with a coroutine that clears the request on the main dispatcher. dispose requires
 * the view to be attached to a window; if it is not, it swaps trackers the same way and throws
 * CancellationException.
 */
package app.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import loader.ImageLoader;

import builders.CoroutineLauncher;

import jobs.GlobalScope;
import jobs.Job;

import target.DefaultViewTarget;
import target.ViewTarget;

import handler.HandlerContext;

import image.CoilUtils;

import java.util.concurrent.CancellationException;

import dispatch.MainDispatcherLoader;

public final class ViewTargetObserver implements LifecycleTracker {
    public final ImageLoader scope;
    public final ColorScheme request;
    public final ViewTarget target;
    public final Lifecycle lifecycle;
    public final Job job;

    public ViewTargetObserver(ImageLoader scope, ColorScheme request, ViewTarget target, Lifecycle lifecycle, Job job) {
        this.scope = scope;
        this.request = request;
        this.target = target;
        this.lifecycle = lifecycle;
        this.job = job;
    }

    @Override
    public final void dispose() {
        ViewTarget viewTarget = this.target;
        // An attached view returns at once; only a detached view leads to the swap and the
        // exception.
        if (!((DefaultViewTarget) viewTarget).view.isAttachedToWindow()) {
            ViewAttachListener requestManager = CoilUtils.requestManager(((DefaultViewTarget) viewTarget).view);
            ViewTargetObserver viewTargetObserver = requestManager.request;
            if (viewTargetObserver != null) {
                viewTargetObserver.job.cancel(null);
                ViewTarget previousTarget = viewTargetObserver.target;
                if (previousTarget instanceof LifecycleObserver) {
                    viewTargetObserver.lifecycle.removeObserver((LifecycleObserver) previousTarget);
                }
                viewTargetObserver.lifecycle.removeObserver(viewTargetObserver);
            }
            // This tracker is stored before the throw, so the view's request manager points at it
            // even though the caller sees a cancellation.
            requestManager.request = this;
            throw new CancellationException("'ViewTarget.view' must be attached to a window.");
        }
    }

    @Override
    public final void detach() {
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        LifecycleTracker.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        ViewAttachListener requestManager = CoilUtils.requestManager(((DefaultViewTarget) target).view);
        // The job and deferred fields are shared per view, so they are updated under the manager's
        // lock. The earlier job is cancelled first, so only the newly launched clear coroutine
        // stays referenced.
        synchronized (requestManager) {
            Job previousJob = requestManager.job;
            if (previousJob != null) {
                previousJob.cancel(null);
            }
            requestManager.job = CoroutineLauncher.launch(GlobalScope.INSTANCE, ((HandlerContext) MainDispatcherLoader.dispatcher).immediate, null, new ClearRequestCoroutine(requestManager, null), 2);
            requestManager.deferred = null;
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        LifecycleTracker.super.onPause(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        LifecycleTracker.super.onResume(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        LifecycleTracker.super.onStart(owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        LifecycleTracker.super.onStop(owner);
    }

    @Override
    public final void start() {
        this.lifecycle.addObserver(this);
        ViewTarget viewTarget = this.target;
        if (viewTarget instanceof LifecycleObserver) {
            LifecycleObserver observer = (LifecycleObserver) viewTarget;
            // Removing the target before adding it again keeps it from being registered twice and
            // places its registration after this tracker's.
            this.lifecycle.removeObserver(observer);
            this.lifecycle.addObserver(observer);
        }
        ViewAttachListener requestManager = CoilUtils.requestManager(((DefaultViewTarget) viewTarget).view);
        ViewTargetObserver viewTargetObserver = requestManager.request;
        // The earlier tracker may belong to another lifecycle, so its job is cancelled and its
        // target and itself are removed from that tracker's own lifecycle.
        if (viewTargetObserver != null) {
            viewTargetObserver.job.cancel(null);
            ViewTarget previousTarget = viewTargetObserver.target;
            if (previousTarget instanceof LifecycleObserver) {
                viewTargetObserver.lifecycle.removeObserver((LifecycleObserver) previousTarget);
            }
            viewTargetObserver.lifecycle.removeObserver(viewTargetObserver);
        }
        requestManager.request = this;
    }
}
