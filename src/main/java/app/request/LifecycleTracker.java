/*
 * Lifecycle observer that also exposes start, detach and dispose hooks for request tracking.
 */
package app.request;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface LifecycleTracker extends DefaultLifecycleObserver {
    void dispose();

    void detach();

    void start();
}
