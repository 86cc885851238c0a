/*
 * Broadcast receiver that, on the first broadcast it gets, deletes every registered AppInstance
 * under the shared lock and then unregisters itself, so it acts only once.
 */
package app.startup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class AppDestroyReceiver extends BroadcastReceiver {
    public static final AtomicReference<AppDestroyReceiver> instance = new AtomicReference<>();
    public final Context context;

    public AppDestroyReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Holding AppInstance.lock keeps other users of the instances map out while it is walked.
        synchronized (AppInstance.lock) {
            Iterator<AppInstance> it = AppInstance.instances.values().iterator();
            while (it.hasNext()) {
                it.next().delete();
            }
        }
        // Unregisters through the context given at construction, not through the one passed to
        // onReceive.
        this.context.unregisterReceiver(this);
    }
}
