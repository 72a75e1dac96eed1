/*
 * Wraps, unchanged and untyped, the object that a RegistryState came from.
 */
package app.runtime;

/** Keeps the source a state came from. */
public final class SourceHolder {
    public final Object source;

    public SourceHolder(Object source) {
        this.source = source;
    }
}
