/*
 * Listener event whose two mode branches both cast the observer to EventObserver and call
 * getClass, so null or a wrong type throws and nothing else happens.
 */
package app.dispatch;

import app.common.ListenerEvent;
import app.output.OutputConfig;

public final class DefaultAction implements ListenerEvent {
    public final int mode;

    public DefaultAction(HostContext hostContext, OutputConfig config, int mode) {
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
