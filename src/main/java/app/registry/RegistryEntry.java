/*
 * Pairs a RegistryState, which can be replaced, with the Runnable that Registry.notifyEntry runs,
 * which cannot.
 */
package app.registry;

/** One registered item: its current state and the listener told when that state changes. */
public final class RegistryEntry {
    public RegistryState state;
    public final Runnable listener;

    public RegistryEntry(RegistryState state, Runnable listener) {
        this.state = state;
        this.listener = listener;
    }
}
