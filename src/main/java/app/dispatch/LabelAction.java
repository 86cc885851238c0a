/*
 * Listener event whose two invoke branches both cast the observer to EventObserver and call
 * getClass, throwing on null or a wrong type and otherwise having no effect.
 */
package app.dispatch;

import app.common.ListenerEvent;

public final class LabelAction implements ListenerEvent {
    public final int mode;

    public LabelAction(HostContext hostContext, String label, int mode) {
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
