/*
 * Runs its Supplier on the first getValue and caches the result, so later calls return that value
 * without running the Supplier again.
 */
package app.lang;

import java.util.function.Supplier;

/**
 * Computes its value on the first getValue and returns that same value after.
 */
public final class LazyValue {
    private Supplier initializer;
    private Object value;

    public LazyValue(Supplier initializer) {
        this.initializer = initializer;
    }

    // Synchronized because the value may be first asked for off the main thread.
    public synchronized Object getValue() {
        // A null initializer marks the value as computed, so even a null result is cached rather
        // than recomputed.
        if (initializer != null) {
            // If get throws, initializer stays set and the next getValue tries again.
            value = initializer.get();
            // Dropped so whatever it holds is not kept alive by the cached value.
            initializer = null;
        }
        return value;
    }
}
