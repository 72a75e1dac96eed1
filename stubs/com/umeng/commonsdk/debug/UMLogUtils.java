// Stand-in for Umeng's debug log helper: makes a full URL, adding https:// when no scheme is given.
package com.umeng.commonsdk.debug;

public final class UMLogUtils {
    public static String makeUrl(String url) {
        return url.contains("://") ? url : "https://" + url;
    }
}
