/*
 * Shared lifecycle that is always RESUMED. Adding an observer runs its create, start and resume
 * callbacks at once with the shared OWNER and keeps no reference, so pause, stop and destroy never
 * arrive and removeObserver has nothing to undo. The static block creates INSTANCE before OWNER,
 * and OWNER reports INSTANCE as its lifecycle.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

public final class GlobalLifecycle extends Lifecycle {
    public static final GlobalLifecycle INSTANCE;
    public static final GlobalLifecycleOwner OWNER;

    static {
        GlobalLifecycle globalLifecycle = new GlobalLifecycle();
        INSTANCE = globalLifecycle;
        OWNER = new GlobalLifecycleOwner();
    }

    @Override
    public final void addObserver(LifecycleObserver observer) {
        // Only DefaultLifecycleObserver exposes callbacks that can be called directly like this,
        // so any other observer type is rejected with IllegalArgumentException.
        if (observer instanceof DefaultLifecycleObserver) {
            GlobalLifecycleOwner globalLifecycleOwner = OWNER;
            DefaultLifecycleObserver defaultLifecycleObserver = (DefaultLifecycleObserver) observer;
            defaultLifecycleObserver.onCreate(globalLifecycleOwner);
            defaultLifecycleObserver.onStart(globalLifecycleOwner);
            defaultLifecycleObserver.onResume(globalLifecycleOwner);
            return;
        }
        throw new IllegalArgumentException(observer + " must implement androidx.lifecycle.DefaultLifecycleObserver.");
    }

    @Override
    public final Lifecycle.State getCurrentState() {
        return Lifecycle.State.RESUMED;
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public final String toString() {
        return "coil.request.GlobalLifecycle";
    }
}
