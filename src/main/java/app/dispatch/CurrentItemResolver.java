/*
 * Keeps previous, current and next period ids plus an ordering, and rebuilds lookup, a map from
 * period id to a timeline that contains it. buildResult visits either the ordering or the three
 * tracked ids. For each id, addIfPresent takes the new timeline if it holds the id, else the id's
 * timeline from the prior lookup, else drops the id. findActiveItem separately picks the queue
 * entry matching the player's current period and group position.
 */
package app.dispatch;

import app.collect.ArraySealedList;
import app.collect.ArraySealedMap;
import app.collect.ListSentinel;
import app.collect.LookaheadCoordinator;
import app.collect.SealedList;
import app.collect.SealedMap;
import app.common.TimeUtil;
import app.media.MediaTimeline;
import app.media.PlayerApi;
import app.media.TimelinePeriod;
import app.player.PlayerImpl;
import app.source.PeriodId;
import app.startup.LazyExtensionsKt;

public final class CurrentItemResolver {
    public final TimelinePeriod window;
    public PeriodId previous;
    public PeriodId current;
    public PeriodId next;
    public ArraySealedMap lookup;
    public SealedList ordering;

    /**
     * Ordering and lookup both start empty, so the first buildResult uses the
     * previous/next/current ids.
     */
    public CurrentItemResolver(TimelinePeriod period) {
        this.window = period;
        ListSentinel sentinel = SealedList.SENTINEL;
        this.ordering = ArraySealedList.EMPTY;
        this.lookup = ArraySealedMap.EMPTY;
    }

    /**
     * The uid must equal obj. In a group (z), groupIndex must equal i and indexInGroup must equal
     * i2. Outside one, groupIndex must be -1 and nextGroupIndex must equal i3. Example: z false,
     * groupIndex -1, nextGroupIndex 2, i3 2 gives true.
     */
    public static boolean matchesPeriod(PeriodId periodId, Object obj, boolean z, int i, int i2, int i3) {
        if (!periodId.uid.equals(obj)) {
            return false;
        }
        return (z && periodId.groupIndex == i && periodId.indexInGroup == i2) || (!z && periodId.groupIndex == -1 && periodId.nextGroupIndex == i3);
    }

    public final void buildResult(MediaTimeline timeline) {
        LookaheadCoordinator builder = SealedMap.builder();
        if (this.ordering.isEmpty()) {
            addIfPresent(builder, this.previous, timeline);
            // Skips ids equal to one already added, so when previous, next and current are the
            // same id it is added once.
            if (!LazyExtensionsKt.areEqual(this.next, this.previous)) {
                addIfPresent(builder, this.next, timeline);
            }
            if (!LazyExtensionsKt.areEqual(this.current, this.previous) && !LazyExtensionsKt.areEqual(this.current, this.next)) {
                addIfPresent(builder, this.current, timeline);
            }
        } else {
            for (int i = 0; i < this.ordering.size(); i++) {
                addIfPresent(builder, (PeriodId) this.ordering.get(i), timeline);
            }
            // Current is added after the ordering only if the ordering lacks it, so it stays
            // mapped even when not queued.
            if (!this.ordering.contains(this.current)) {
                addIfPresent(builder, this.current, timeline);
            }
        }
        this.lookup = builder.build();
    }

    public final void addIfPresent(LookaheadCoordinator builder, PeriodId periodId, MediaTimeline timeline) {
        if (periodId == null) {
            return;
        }
        // Reads the prior lookup before buildResult replaces it, which lets an id dropped from the
        // new timeline keep its earlier timeline.
        if (timeline.getIndexOfPeriod(periodId.uid) != -1) {
            builder.put(periodId, timeline);
            return;
        }
        MediaTimeline cachedTimeline = (MediaTimeline) this.lookup.get(periodId);
        if (cachedTimeline != null) {
            builder.put(periodId, cachedTimeline);
        }
    }

    public static PeriodId findActiveItem(PlayerApi playerApi, SealedList queue, PeriodId fallback, TimelinePeriod period) {
        Object obj;
        int i;
        PlayerImpl player = (PlayerImpl) playerApi;
        MediaTimeline timeline = player.getTimeline();
        int periodIndex = player.getCurrentPeriodIndex();
        if (timeline.isEmpty()) {
            obj = null;
        } else {
            obj = timeline.getUidOfPeriod(periodIndex);
        }
        // Outside a group, the next group index comes from the player's scaled position minus the
        // period's position in its window; in a group or on an empty timeline it is -1.
        if (!player.isInGroup() && !timeline.isEmpty()) {
            i = timeline.getPeriod(periodIndex, period).getGroupIndexAt(TimeUtil.scalePosition(player.getPosition()) - period.getPositionInWindow());
        } else {
            i = -1;
        }
        for (int i2 = 0; i2 < queue.size(); i2++) {
            PeriodId candidate = (PeriodId) queue.get(i2);
            if (matchesPeriod(candidate, obj, player.isInGroup(), player.getCurrentGroupIndex(), player.getCurrentIndexInGroup(), i)) {
                return candidate;
            }
        }
        // The fallback is tried only when the queue is empty; a non-empty queue with no match
        // returns null.
        if (queue.isEmpty() && fallback != null && matchesPeriod(fallback, obj, player.isInGroup(), player.getCurrentGroupIndex(), player.getCurrentIndexInGroup(), i)) {
            return fallback;
        }
        return null;
    }
}
