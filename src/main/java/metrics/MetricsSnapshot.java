/*
 * Plain holder for a metrics report: the time window, the dropped counts per source, and two more
 * fields passed through from MetricsBuilder.
 */
package metrics;

import java.util.List;
import java.util.Map;

/**
 * The dropped-event counts since the last metrics upload, ready to be reported.
 */
public final class MetricsSnapshot {
    /**
     * Start is the last metrics upload time, end the store clock when RowMapper ran.
     */
    public final Window window;
    /**
     * One entry per log source that RowMapper found; the list is the builder's own, not a copy.
     */
    public final List<SourceMetrics> sourceMetrics;
    // Nothing in the store fills it yet; the builder starts it null.
    public final Object globalMetrics;
    public final String appNamespace;

    public MetricsSnapshot(Window window, List<SourceMetrics> sourceMetrics, Object globalMetrics, String appNamespace) {
        this.window = window;
        this.sourceMetrics = sourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }

    /** The time the counts cover, in ms: from the last metrics upload to when the snapshot was taken. */
    public static final class Window {
        /**
         * 0 when the store has no state row.
         */
        public final long startMs;
        public final long endMs;

        public Window(long startMs, long endMs) {
            this.startMs = startMs;
            this.endMs = endMs;
        }
    }

    /** The dropped counts of one log source, by reason. */
    public static final class SourceMetrics {
        public final String logSource;
        /**
         * Reasons in the order their rows were read; a source may have an empty map.
         */
        public final Map<DropReason, Long> dropped;

        public SourceMetrics(String logSource, Map<DropReason, Long> dropped) {
            this.logSource = logSource;
            this.dropped = dropped;
        }
    }
}
