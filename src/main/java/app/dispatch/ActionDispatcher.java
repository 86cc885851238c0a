/*
 * Listener event whose five mode branches all do the same thing: each casts the observer to
 * EventObserver and calls getClass.
 */
package app.dispatch;

import app.common.ListenerEvent;

public final class ActionDispatcher implements ListenerEvent {
    public final int mode;

    public ActionDispatcher(HostContext hostContext, int value, int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object obj) {
        // A null observer throws NullPointerException and a non-EventObserver throws
        // ClassCastException; otherwise nothing changes.
        switch (this.mode) {
            case 0:
                ((EventObserver) obj).getClass();
                return;
            case 1:
                ((EventObserver) obj).getClass();
                return;
            case 2:
                ((EventObserver) obj).getClass();
                return;
            case 3:
                ((EventObserver) obj).getClass();
                return;
            default:
                ((EventObserver) obj).getClass();
                return;
        }
    }
}
