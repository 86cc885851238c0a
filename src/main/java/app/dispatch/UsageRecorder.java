/*
 * Adds a count and an amount to per-session totals on a StatsObserver, keyed by the session id for
 * the host's current period. Mode 0 only casts the observer.
 */
package app.dispatch;

import java.util.HashMap;

import app.common.ListenerEvent;
import app.media.MediaTimeline;
import app.source.PeriodId;

public final class UsageRecorder implements ListenerEvent {
    public final int mode;
    public final HostContext host;
    public final int count;
    public final long amount;

    public UsageRecorder(HostContext hostContext, int count, long amount, long extra, int mode) {
        this.mode = mode;
        this.host = hostContext;
        this.count = count;
        this.amount = amount;
    }

    @Override
    public final void invoke(Object obj) {
        String str;
        switch (this.mode) {
            case 0:
                ((EventObserver) obj).getClass();
                return;
            default:
                StatsObserver observer = (StatsObserver) (EventObserver) obj;
                observer.getClass();
                HostContext hostContext = this.host;
                PeriodId periodId = hostContext.currentPeriodId;
                // With no current period there is no session to charge, so the event is ignored.
                if (periodId != null) {
                    SessionTracker tracker = observer.sessionTracker;
                    MediaTimeline timeline = hostContext.timeline;
                    int i = this.count;
                    long j = this.amount;
                    // The session lookup runs under the tracker's lock. It maps the period's
                    // window index and id to a session whose id keys both maps.
                    synchronized (tracker) {
                        str = tracker.sessionFor(timeline.getPeriodByUid(periodId.uid, tracker.period).windowIndex, periodId).id;
                    }
                    // A missing total counts as 0, so a session's first event stores just the
                    // amount; a total of 100 plus 20 gives 120.
                    Long l = (Long) observer.totalsBySession.get(str);
                    long j2 = 0;
                    if (l == null) {
                        l = 0L;
                    }
                    Long valueOf = Long.valueOf(l.longValue() + j);
                    HashMap hashMap = observer.totalsBySession;
                    hashMap.put(str, valueOf);
                    Long l2 = (Long) observer.countsBySession.get(str);
                    if (l2 != null) {
                        j2 = l2.longValue();
                    }
                    // countsBySession grows by count the same way, starting from 0 when absent.
                    observer.countsBySession.put(str, Long.valueOf(j2 + i));
                    return;
                }
                return;
        }
    }
}
