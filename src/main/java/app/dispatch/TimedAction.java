/*
 * Listener event whose two invoke branches only cast the observer to EventObserver and call
 * getClass, throwing on null or a wrong type.
 */
package app.dispatch;

import app.common.ListenerEvent;

public final class TimedAction implements ListenerEvent {
    public final int mode;

    public TimedAction(HostContext hostContext, String label, long start, long end, int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((EventObserver) obj).getClass();
                return;
            default:
                ((EventObserver) obj).getClass();
                return;
        }
    }
}
