/*
 * Short helpers that cut a name down to a valid log tag before calling android.util.Log.
 */
package logging;

import android.util.Log;

/**
 * Logging for the upload path, under a tag that Android accepts (at most 23 characters).
 */
public final class Logging {
    public static String tag(String name) {
        // A 30-character name keeps its first 23 characters; shorter names pass unchanged.
        return name.length() > 23 ? name.substring(0, 23) : name;
    }

    public static void error(String name, String message, Throwable e) {
        Log.e(tag(name), message, e);
    }

    public static void debug(String name, String format, Object arg) {
        String tag = tag(name);
        // The message is formatted only when debug logging is on for the tag, so a disabled tag
        // costs no String.format.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(format, arg));
        }
    }
}
