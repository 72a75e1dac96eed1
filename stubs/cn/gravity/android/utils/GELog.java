// Stand-in for the GravityEngine SDK's log: writes to the Android log.
package cn.gravity.android.utils;

import android.util.Log;

public final class GELog {
    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
