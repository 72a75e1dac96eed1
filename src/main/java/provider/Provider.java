/*
 * Supplies an object on each get call.
 */
package provider;

/**
 * Makes a value when asked.
 */
public interface Provider {
    Object get();
}
