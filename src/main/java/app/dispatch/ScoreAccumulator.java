/*
 * Listener event that, in modes other than 0 to 2, adds the decoder stats' dropped and processed
 * counts to a StatsObserver's running totals. Modes 0 to 2 only cast the observer and call
 * getClass.
 */
package app.dispatch;

import app.common.ListenerEvent;
import app.player.DecoderStats;

public final class ScoreAccumulator implements ListenerEvent {
    public final int mode;
    public final DecoderStats stats;

    public ScoreAccumulator(HostContext hostContext, DecoderStats stats, int mode) {
        this.mode = mode;
        this.stats = stats;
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
                // The observer must be a StatsObserver here; totals of 4 and 10 with counts 1 and
                // 6 become 5 and 16.
                StatsObserver observer = (StatsObserver) (EventObserver) obj;
                int i = observer.droppedTotal;
                DecoderStats decoderStats = this.stats;
                observer.droppedTotal = i + decoderStats.droppedCount;
                observer.processedTotal += decoderStats.processedCount;
                return;
        }
    }
}
