/*
 * Resumes a coroutine continuation with Unit when the observed lifecycle reaches the started
 * state. Every other lifecycle callback only delegates to the interface's default. The observer
 * keeps no state besides the continuation, so each onStart call resumes that same continuation
 * again.
 */
package image;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import dn.Unit;

import gq.CancellableContinuation;
import gq.Continuation2;

public final class LifecycleStartObserver implements DefaultLifecycleObserver {
    public final Continuation2 continuation;

    public LifecycleStartObserver(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    /**
     * Resuming with Unit lets the waiting coroutine continue once the owner has started. The value
     * carries no data.
     */
    @Override
    public final void onStart(LifecycleOwner owner) {
        continuation.resumeWith(Unit.INSTANCE);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
