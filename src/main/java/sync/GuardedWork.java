/*
 * Database work run as one unit that returns its result.
 */
package sync;

/**
 * A piece of database work that runs as one critical section and hands back its result.
 */
public interface GuardedWork {
    Object doDatabaseWork();
}
