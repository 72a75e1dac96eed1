/*
 * Has a single query, isActive, that tells whether a source is still active.
 */
package app.registry;

/** Where a state came from; while it is active, the state's keyed mapping stays. */
public interface RegistrySource {
    boolean isActive();
}
