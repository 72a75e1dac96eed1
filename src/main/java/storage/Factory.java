/*
 * Supplies an object on each get call.
 */
package storage;

/**
 * Makes a value when asked; for the secure storage, its options.
 */
public interface Factory {
    Object get();
}
