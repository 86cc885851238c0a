/*
 * Ties a Job to a Lifecycle. start adds this object as an observer, and when the lifecycle reaches
 * onDestroy the job is cancelled with a null cause. detach removes the observer again, and dispose
 * does nothing. The other callbacks fall through to the interface defaults, so only destruction
 * affects the job.
 */
package app.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import jobs.Job;

public final class ObserverRegistration implements LifecycleTracker {
    public final Lifecycle registry;
    public final Job job;

    public ObserverRegistration(Lifecycle lifecycle, Job job) {
        this.registry = lifecycle;
        this.job = job;
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void detach() {
        this.registry.removeObserver(this);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        LifecycleTracker.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.job.cancel(null);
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
        this.registry.addObserver(this);
    }
}
