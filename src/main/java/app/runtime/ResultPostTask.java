/*
 * Runs on the main looper after a background OAID lookup and answers the waiting Dart call. The
 * first constructor sets kind 0 and carries the OAID; the second takes the kind and an exception.
 * On success the OAID is written to the helper's preferences before Dart gets it. In test mode
 * either outcome is also logged.
 */
package app.runtime;

import android.content.SharedPreferences;
import android.util.Log;

import app.sdk.init.GravityEngineHelper;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a background OAID lookup on the main looper. kind 2 reports the lookup's exception; any
 * other kind caches and answers the OAID found.
 */
public final class ResultPostTask implements Runnable {
    public final int kind;
    public final GravityEngineHelper helper;
    public final String oaid;
    public final Exception error;
    public final MethodChannel.Result result;

    public ResultPostTask(String oaid, GravityEngineHelper helper, MethodChannel.Result result) {
        this.kind = 0;
        this.oaid = oaid;
        this.helper = helper;
        this.error = null;
        this.result = result;
    }

    public ResultPostTask(GravityEngineHelper helper, Exception error, MethodChannel.Result result, int kind) {
        this.kind = kind;
        this.oaid = null;
        this.helper = helper;
        this.error = error;
        this.result = result;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                if (helper.testMode) {
                    Log.e("TEST", "❌ 获取OAID失败: " + error.getMessage());
                }
                // The exception's message goes into the Dart error text; the details stay null.
                result.error("GET_OAID_FAILED", "获取OAID失败: " + error.getMessage(), null);
                return;
            // Every kind other than 2, including the 0 that the first constructor sets, lands
            // here. getValue supplies the preferences, and apply queues the disk write so the main
            // thread does not wait for it.
            default:
                // Cached under the key getOAID reads first, so the next call skips the lookup.
                ((SharedPreferences) helper.prefs.getValue()).edit().putString("cached_oaid", oaid).apply();
                if (helper.testMode) {
                    Log.i("TEST", "✅ 后台获取OAID成功: " + oaid);
                }
                result.success(oaid);
                return;
        }
    }
}
