/*
 * Lifecycle owner whose lifecycle is always the GlobalLifecycle singleton; GlobalLifecycle passes
 * its OWNER to every observer callback.
 */
package app.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.INSTANCE;
    }
}
