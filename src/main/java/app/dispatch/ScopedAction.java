/*
 * Listener event storing only mode. Both invoke branches cast the observer to EventObserver and
 * call getClass, so invoking it checks type and non-null and changes nothing.
 */
package app.dispatch;

import app.common.ListenerEvent;
import app.media.TrackFormat;
import app.player.ReuseEvaluation;

public final class ScopedAction implements ListenerEvent {
    public final int mode;

    public ScopedAction(HostContext hostContext, TrackFormat format, ReuseEvaluation evaluation, int mode) {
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
