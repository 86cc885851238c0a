/*
 * Serves three roles over the same three fields, whose runtime types depend on the role used. As a
 * storage function, apply adds count to the dropped-event total for a log source and drop reason
 * in SQLite. As a critical section, execute runs a store transaction with the scheduler clock's
 * time plus count. invoke only casts the observer.
 */
package app.dispatch;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.common.ListenerEvent;
import app.core.EncodingKind;
import app.metrics.DropReason;
import app.model.EventContext;
import app.storage.EventStore;
import app.storage.StorageFunction;
import app.sync.CriticalSection;
import app.time.Clock;
import app.upload.UploadScheduler;

public final class DroppedEventWriter implements ListenerEvent, CriticalSection, StorageFunction {
    public final Object source;
    public final Object reason;
    public final long count;

    public DroppedEventWriter(Object source, long count, Object reason) {
        this.source = source;
        this.reason = reason;
        this.count = count;
    }

    // Inserts a new drop counter row or increments the existing one.
    @Override
    public final Object apply(Object obj) {
        String[] args = new String[2];
        String str = (String) source;
        args[0] = str;
        DropReason dropReason = (DropReason) reason;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        EncodingKind encoding = EventStore.ENCODING;
        args[1] = Integer.toString(dropReason.getNumber());
        // Looks for a row with the same source and reason number; ResultMapper turns the cursor
        // into a Boolean telling whether it exists.
        boolean exists = (Boolean) EventStore.readCursor(sQLiteDatabase.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args), new ResultMapper(27));
        long j = count;
        if (!exists) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("log_source", str);
            contentValues.put("reason", Integer.valueOf(dropReason.getNumber()));
            contentValues.put("events_dropped_count", Long.valueOf(j));
            sQLiteDatabase.insert("log_event_dropped", null, contentValues);
        } else {
            // The addition happens in SQL rather than by reading and rewriting the count, so a
            // stored 5 with count 3 becomes 8.
            sQLiteDatabase.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + " + j + " WHERE log_source = ? AND reason = ?", new String[]{str, Integer.toString(dropReason.getNumber())});
        }
        return null;
    }

    @Override
    public final Object execute() {
        UploadScheduler scheduler = (UploadScheduler) source;
        EventContext eventContext = (EventContext) reason;
        // Count is added to the clock's current time, e.g. 1000 plus 500 gives 1500, which is
        // handed to the transaction callback.
        long time = ((Clock) scheduler.clock).getTime() + count;
        EventStore store = (EventStore) scheduler.eventStore;
        store.getClass();
        store.inTransaction(new UnitSelectionListener(time, eventContext));
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        ((EventObserver) obj).getClass();
    }
}
