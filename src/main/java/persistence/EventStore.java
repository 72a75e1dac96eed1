package persistence;

/**
 * The store that keeps events until they are uploaded or expire.
 */
public interface EventStore {
}
