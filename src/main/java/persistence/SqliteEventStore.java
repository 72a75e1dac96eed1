/*
 * Keeps events, dropped counts and the last metrics upload time in one SQLite file. Callers also
 * get a transaction wrapper and a cursor helper. The schema is made once, in onCreate, together
 * with the one state row that RowMapper reads. recordDropped keeps one counter per source and
 * reason.
 */
package persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.function.Function;

import metrics.DropReason;

/**
 * The event store kept in SQLite. ChannelHandler.doDatabaseWork runs its critical sections.
 */
public final class SqliteEventStore extends SQLiteOpenHelper implements EventStore {
    /**
     * Used for the first state row and, through RowMapper, for the end of a metrics window.
     */
    public final Clock clock;
    public final Config config;

    /** Where the store reads the time, in ms. */
    public interface Clock {
        /**
         * The wall-clock default, used when the constructor gets null.
         */
        Clock SYSTEM = System::currentTimeMillis;

        long getTime();
    }

    public static final class Config {
        // Events older than this many ms are dropped as MESSAGE_TOO_OLD.
        public final long cleanUpAge;

        public Config(long cleanUpAge) {
            this.cleanUpAge = cleanUpAge;
        }
    }

    /**
     * The file name and version 1 go to SQLiteOpenHelper, which calls onCreate the first time the
     * file is opened and does not exist yet.
     */
    public SqliteEventStore(Context context, Config config, Clock clock) {
        super(context, "events.db", null, 1);
        this.config = config;
        this.clock = clock != null ? clock : Clock.SYSTEM;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // backend_name is what QueryFunction lists, once per distinct value.
        db.execSQL("CREATE TABLE events (backend_name TEXT NOT NULL, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)");
        // The key allows one row per source and reason, which recordDropped's insert-or-ignore
        // relies on.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)");
        // The one state row: the first metrics window starts when the store is made.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{clock.getTime()});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /**
     * SQLiteOpenHelper keeps the opened database, so repeated calls return the same one while it
     * stays open.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    /** Adds count to the dropped count of logSource for reason. */
    public void recordDropped(long count, DropReason reason, String logSource) {
        SQLiteDatabase db = getDatabase();
        Object[] key = {logSource, reason.number};
        // Makes sure the row exists, starting at 0; when it already exists the key turns the
        // insert into a no-op.
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, 0)", key);
        // Then adds count: a first call with 3 leaves 3, and a second with 2 leaves 5.
        db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.number});
    }

    /** Applies function to cursor and closes the cursor, also when function throws. */
    public static Object withCursor(Cursor cursor, Function<Cursor, Object> function) {
        try {
            return function.apply(cursor);
        } finally {
            cursor.close();
        }
    }

    /** Runs function on the database in one transaction; a throw rolls it back. */
    public Object inTransaction(Function<SQLiteDatabase, Object> function) {
        SQLiteDatabase db = getDatabase();
        // Begun before the try, so a failure to begin never reaches endTransaction.
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // Reached only when function returns; a throw skips it, and endTransaction then rolls
            // back.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
