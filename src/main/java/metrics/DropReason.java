/*
 * The reasons a dropped count can be filed under, each tied to the integer the table stores.
 */
package metrics;

/**
 * Why events were dropped. number is what log_event_dropped.reason stores.
 */
public enum DropReason {
    MESSAGE_TOO_OLD(1);

    /**
     * RowMapper matches this against the reason column, so each constant needs its own number.
     */
    public final int number;

    DropReason(int number) {
        this.number = number;
    }
}
