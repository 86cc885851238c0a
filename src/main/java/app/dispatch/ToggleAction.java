/*
 * Listener event keeping only mode. Its three invoke branches each cast the observer to
 * EventObserver and call getClass, so nothing changes beyond throwing on null or a wrong type.
 */
package app.dispatch;

import app.common.ListenerEvent;

public final class ToggleAction implements ListenerEvent {
    public final int mode;

    public ToggleAction(HostContext hostContext, boolean enabled, int value, int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.mode) {
            case 0:
                ((EventObserver) obj).getClass();
                return;
            case 1:
                ((EventObserver) obj).getClass();
                return;
            default:
                ((EventObserver) obj).getClass();
                return;
        }
    }
}
