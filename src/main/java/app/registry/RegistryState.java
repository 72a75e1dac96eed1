/*
 * An immutable value holding an install action, the SourceHolder it came from, and the key under
 * which Registry.keyed maps it; the key is readable only through getKey.
 */
package app.registry;

import app.runtime.SourceHolder;

/** A state an entry can take: the action run on install, the source it came from and its key in the registry. */
public final class RegistryState {
    public final Runnable action;
    public final SourceHolder holder;
    private final Object key;

    public RegistryState(Runnable action, SourceHolder holder, Object key) {
        this.action = action;
        this.holder = holder;
        this.key = key;
    }

    public Object getKey() {
        return key;
    }
}
