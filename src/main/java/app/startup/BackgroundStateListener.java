/*
 * Reacts to changes in the app's background state by walking every AppInstance under the shared
 * lock. For each instance whose foreground flag is set, it goes through that instance's background
 * listeners and, when the flag passed in is false, calls onForeground on the runtime holder of the
 * AppInstance each listener refers to.
 */
package app.startup;

import android.util.Log;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import sk.RuntimeHolder;

public final class BackgroundStateListener implements BackgroundDetector.BackgroundStateChangeListener {
    public static final AtomicReference<BackgroundStateListener> instance = new AtomicReference<>();

    @Override
    public final void onBackgroundStateChanged(boolean z) {
        synchronized (AppInstance.lock) {
            // Iterates over a copy of the values, so the loop does not depend on the live map.
            Iterator<AppInstance> it = new ArrayList(AppInstance.instances.values()).iterator();
            while (it.hasNext()) {
                AppInstance next = it.next();
                // Instances whose foreground flag is false are skipped, and the log line is
                // written once for each instance that remains.
                if (next.foreground.get()) {
                    Log.d("FirebaseApp", "Notifying background state change listeners.");
                    Iterator<ListenerRef> it2 = next.backgroundListeners.iterator();
                    while (it2.hasNext()) {
                        // The AppInstance comes from the listener reference, so its runtime holder
                        // gets the call rather than the one belonging to next.
                        AppInstance appInstance = it2.next().instance;
                        // Only the move to the foreground triggers work
                        if (!z) {
                            ((RuntimeHolder) appInstance.runtimeHolder.get()).onForeground();
                        }
                    }
                }
            }
        }
    }
}
