/*
 * Turns the rows of the dropped-events table into a MetricsSnapshot. apply groups counts by source
 * and reason in bySource, adds one SourceMetrics per source to builder, then reads the window
 * start from the store's state row and ends it at the store's clock. builder and bySource come
 * from the caller and are changed in place; builder.sourceMetrics must already hold a list, since
 * apply adds to it.
 */
package mapping;

import android.database.Cursor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import metrics.DropReason;
import metrics.MetricsSnapshot;

import persistence.SqliteEventStore;

import support.MetricsBuilder;

/**
 * Maps the rows of a cursor. Kind 7, the one the store asks for, reads log_event_dropped rows
 * (log_source, reason, events_dropped_count) into a MetricsSnapshot.
 */
public final class RowMapper implements Function<Cursor, Object> {
    public final SqliteEventStore store;
    /**
     * Counts by source, filled by apply; entries it already holds are reported too, since every
     * entry becomes a SourceMetrics.
     */
    public final HashMap<String, Map<DropReason, Long>> bySource;
    public final MetricsBuilder builder;
    public final int kind;

    public RowMapper(SqliteEventStore store, HashMap bySource, MetricsBuilder builder, int kind) {
        this.store = store;
        this.bySource = bySource;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object apply(Cursor cursor) {
        // Reads columns by position: 0 is the log source, 1 the reason number, 2 the count.
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            int number = cursor.getInt(1);
            Map<DropReason, Long> dropped = bySource.get(logSource);
            // A source's map is made on its first row even when the reason number matches no
            // DropReason, so such a source is reported with an empty map.
            if (dropped == null) {
                dropped = new LinkedHashMap<>();
                bySource.put(logSource, dropped);
            }
            // Example: row ("a", 1, 5) puts MESSAGE_TOO_OLD=5 in the map of "a"; a row with number
            // 2 adds nothing.
            for (DropReason reason : DropReason.values()) {
                if (reason.number == number) {
                    dropped.put(reason, cursor.getLong(2));
                }
            }
        }
        // Sources come out in HashMap order, not row order.
        for (Map.Entry<String, Map<DropReason, Long>> entry : bySource.entrySet()) {
            builder.sourceMetrics.add(new MetricsSnapshot.SourceMetrics(entry.getKey(), entry.getValue()));
        }
        // The window runs from the last metrics upload to now.
        long lastUpload = (Long) SqliteEventStore.withCursor(store.getDatabase().rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]),
                c -> c.moveToNext() ? c.getLong(0) : 0L);
        // With no state row lastUpload is 0, so the window starts at 0; the end is read after all
        // rows, from the store's clock.
        builder.window = new MetricsSnapshot.Window(lastUpload, store.clock.getTime());
        return builder.build();
    }
}
