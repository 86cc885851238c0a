/*
 * Listener event that keeps only its mode. Each of its four invoke branches casts the observer to
 * EventObserver and calls getClass, so a null or wrongly typed observer throws and a valid one is
 * left unchanged.
 */
package app.dispatch;

import app.common.ListenerEvent;

public final class ErrorAction implements ListenerEvent {
    public final int mode;

    public ErrorAction(HostContext hostContext, Exception error, int mode) {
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
            case 2:
                ((EventObserver) obj).getClass();
                return;
            default:
                ((EventObserver) obj).getClass();
                return;
        }
    }
}
