/*
 * Lifecycle observer that keeps item in members while the owner is started: the item is added on
 * ON_START and removed on ON_STOP. When persistent is true, every event first re-adds the item, so
 * on ON_STOP the item is added and then removed, and it returns with the next event.
 */
package app.navigation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import y6.o_2;

public final class ListMembershipObserver implements LifecycleEventObserver {
    public final o_2 item;

    public final List members;

    public final boolean persistent;

    public ListMembershipObserver(o_2 item, List members, boolean persistent) {

        this.persistent = persistent;
        this.members = members;
        this.item = item;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, final Lifecycle.Event event) {
        final boolean persistent = this.persistent;
        final o_2 item = this.item;
        final List members = this.members;
        if (persistent && !members.contains(item)) {
            members.add(item);
        }
        if (event == Lifecycle.Event.ON_START && !members.contains(item)) {
            members.add(item);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            members.remove(item);
        }
    }
}
