/*
 * Records a reason code on a StatsObserver when invoked, overwriting lastReason every time.
 */
package app.dispatch;

import app.common.ListenerEvent;
import app.media.PlaybackPosition;

public final class StateSetter implements ListenerEvent {
    public final int reason;

    public StateSetter(int reason, PlaybackPosition oldPosition, PlaybackPosition newPosition, HostContext hostContext) {
        this.reason = reason;
    }

    @Override
    public final void invoke(Object obj) {
        EventObserver eventObserver = (EventObserver) obj;
        eventObserver.getClass();
        StatsObserver observer = (StatsObserver) eventObserver;
        int i = this.reason;
        // reasonOneSeen is sticky: once reason 1 sets it, later reasons change only lastReason.
        if (i == 1) {
            observer.reasonOneSeen = true;
        }
        observer.lastReason = i;
    }
}
