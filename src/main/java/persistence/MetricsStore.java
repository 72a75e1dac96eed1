package persistence;

/**
 * The store that keeps the counts of dropped events until they are reported.
 */
public interface MetricsStore {
}
