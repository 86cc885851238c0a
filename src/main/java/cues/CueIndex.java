/*
 * Indexes timed cues so callers can find the cues active at a time and step through all start and
 * end times in order. The constructor copies the events into an unmodifiable list, lays out their
 * bounds in intervals and keeps a sorted copy in sortedTimes.
 */
package cues;

import j$.util.DesugarCollections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import sorting.EventComparator;

public final class CueIndex implements m6.d_2 {
    public final List cues;
    public final long[] intervals;
    public final long[] sortedTimes;

    public CueIndex(ArrayList events) {
        this.cues = DesugarCollections.unmodifiableList(new ArrayList(events));
        // Two slots per event: index 2i holds the start and 2i+1 holds the end, so events [0,5)
        // and [3,8) give {0,5,3,8}.
        long[] times = new long[events.size() * 2];
        this.intervals = times;
        for (int index = 0; index < events.size(); index++) {
            EventHolder eventHolder = (EventHolder) events.get(index);
            int position = index * 2;
            long[] bounds = this.intervals;
            bounds[position] = eventHolder.startTime;
            bounds[position + 1] = eventHolder.endTime;
        }
        long[] allTimes = this.intervals;
        // The copy is sorted on its own so that intervals keeps event order for f; the example
        // gives sortedTimes {0,3,5,8}.
        long[] copyOf = Arrays.copyOf(allTimes, allTimes.length);
        this.sortedTimes = copyOf;
        Arrays.sort(copyOf);
    }

    @Override
    public final List f(long timeUs) {
        ArrayList result = new ArrayList();
        ArrayList unpositioned = new ArrayList();
        for (int index = 0; index < this.cues.size(); index++) {
            long[] bounds = this.intervals;
            int position = index * 2;
            // The start is inclusive and the end exclusive, so at time 5 only the [3,8) event
            // matches.
            if (bounds[position] <= timeUs && timeUs < bounds[position + 1]) {
                EventHolder eventHolder = (EventHolder) this.cues.get(index);
                z4.b_2 cue = eventHolder.cue;
                // Cues whose e equals -Float.MAX_VALUE are set aside for renumbering; all other
                // active cues go into the result unchanged.
                if (cue.e == -Float.MAX_VALUE) {
                    unpositioned.add(eventHolder);
                } else {
                    result.add(cue);
                }
            }
        }
        // Cues without a line get consecutive negative line numbers in sorted order.
        Collections.sort(unpositioned, new EventComparator(22));
        for (int index = 0; index < unpositioned.size(); index++) {
            z4.b_2 cue = ((EventHolder) unpositioned.get(index)).cue;
            z4.a_2 builder = new z4.a_2(cue);
            // Index 0 gets -1 and index 1 gets -2. These rebuilt cues are added after all the cues
            // that kept their own value.
            builder.e = -1 - index;
            builder.f = 1;
            result.add(builder.a());
        }
        return result;
    }

    @Override
    public final long e(int index) {
        // Callers must pass an index from 0 to g()-1.
        e8.h0_2.v(index >= 0);
        e8.h0_2.v(index < this.sortedTimes.length);
        return this.sortedTimes[index];
    }

    @Override
    public final int g() {
        // This is twice the event count, since each event adds a start and an end.
        return this.sortedTimes.length;
    }

    @Override
    public final int c(long timeUs) {
        long[] times = this.sortedTimes;
        int index = a5.g0_2.b(times, timeUs, false);
        // Any position at or past the array length becomes -1; with four times, a result of 4
        // returns -1.
        if (index >= times.length) {
            return -1;
        }
        return index;
    }
}
