/*
 * Inside the store's transaction, lists each backend that has rows in the events table as an
 * EventContext.
 */
package support;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.function.Function;

import persistence.SqliteEventStore;

import runtime.EventContext;

/**
 * A query the store runs in a transaction. Kind 13, the one the store asks for: the contexts that
 * have events waiting, once each.
 */
public final class QueryFunction implements Function<SQLiteDatabase, Object> {
    public final int kind;

    public QueryFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(SQLiteDatabase db) {
        // DISTINCT gives each backend once, however many events it has; withCursor closes the
        // cursor even if reading throws.
        return SqliteEventStore.withCursor(db.rawQuery("SELECT DISTINCT backend_name FROM events", new String[0]), cursor -> {
            ArrayList<EventContext> contexts = new ArrayList<>();
            // An empty table gives an empty list, never null.
            while (cursor.moveToNext()) {
                contexts.add(new EventContext(cursor.getString(0)));
            }
            return contexts;
        });
    }
}
