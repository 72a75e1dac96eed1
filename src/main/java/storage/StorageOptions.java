package storage;

/**
 * The options a SecureStorage is made with.
 */
public final class StorageOptions {
}
