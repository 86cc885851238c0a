/*
 * Listener event whose constructor takes mode first and keeps only that. All four invoke branches
 * cast the observer to EventObserver and call getClass, throwing on null or a wrong type and
 * otherwise doing nothing.
 */
package app.dispatch;

import app.common.ListenerEvent;

public final class FlagAction implements ListenerEvent {
    public final int mode;

    public FlagAction(int mode, HostContext hostContext, boolean flag) {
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
