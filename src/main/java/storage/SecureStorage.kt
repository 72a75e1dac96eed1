package storage

import android.content.Context

/**
 * The secure storage of one application, with its options.
 */
class SecureStorage(
    @JvmField val flutterApplicationContext: Context,
    @JvmField val options: StorageOptions
)
