/*
 * Mutable fields filled one by one, then turned into a MetricsSnapshot by build.
 */
package support;

import java.util.List;

import metrics.MetricsSnapshot;

/**
 * Collects the parts of a MetricsSnapshot while the dropped-event rows are read.
 */
public final class MetricsBuilder {
    public MetricsSnapshot.Window window;
    public List<MetricsSnapshot.SourceMetrics> sourceMetrics;
    public Object globalMetrics;
    public String appNamespace;

    /**
     * Passes the fields as they are, so any unset field, such as globalMetrics, is null in the
     * snapshot, and the list is shared, not copied.
     */
    public MetricsSnapshot build() {
        return new MetricsSnapshot(window, sourceMetrics, globalMetrics, appNamespace);
    }
}
