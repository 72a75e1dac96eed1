// Stand-in for the GravityEngine SDK's id helper: d() makes a new random id.
package cn.gravity.android.utils;

import java.util.UUID;

public final class j {
    public static String d() {
        return UUID.randomUUID().toString();
    }
}
