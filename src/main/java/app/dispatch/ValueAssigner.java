/*
 * Listener event that stores its load data's data type on a StatsObserver when invoked, replacing
 * any earlier value. The observer must be a StatsObserver or the cast throws.
 */
package app.dispatch;

import java.io.IOException;

import app.common.ListenerEvent;
import app.source.LoadData;
import app.source.LoadInfo;

public final class ValueAssigner implements ListenerEvent {
    public final LoadData loadData;

    public ValueAssigner(HostContext hostContext, LoadInfo loadInfo, LoadData loadData, IOException error, boolean cancelled) {
        this.loadData = loadData;
    }

    @Override
    public final void invoke(Object obj) {
        StatsObserver observer = (StatsObserver) (EventObserver) obj;
        observer.getClass();
        observer.loadDataType = this.loadData.dataType;
    }
}
