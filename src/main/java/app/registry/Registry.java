/*
 * Holds registry entries in three collections. notifyEntry runs the entry's listener directly on
 * the caller's thread.
 */
package app.registry;

import java.util.HashMap;
import java.util.HashSet;

/** Entries waiting to be added, those added, and the added ones found by their state's key. */
public final class Registry {
    public final HashSet<RegistryEntry> entries = new HashSet<>();
    public final HashSet<RegistryEntry> pending = new HashSet<>();
    public final HashMap<Object, RegistryEntry> keyed = new HashMap<>();

    public void notifyEntry(RegistryEntry entry) {
        entry.listener.run();
    }
}
