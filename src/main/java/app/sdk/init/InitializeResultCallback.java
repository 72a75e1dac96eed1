/*
 * Completes a Flutter call once the Gravity engine one-time initialization reports back: success
 * stores a flag in prefs and answers true, and failure answers an error carrying the message and
 * the request body. The owner's testMode only adds logs.
 */
package app.sdk.init;

import android.content.SharedPreferences;
import android.util.Log;

import cn.gravity.android.InitializeCallback;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

public final class InitializeResultCallback implements InitializeCallback {

    public final GravityEngineHelper owner;
    public final MethodChannel.Result result;
    public final SharedPreferences prefs;

    public InitializeResultCallback(GravityEngineHelper owner, MethodChannel.Result result, SharedPreferences prefs) {
        this.owner = owner;
        this.result = result;
        this.prefs = prefs;
    }

    @Override
    public final void onSuccess(JSONObject responseJson, JSONObject initializeBody) {
        if (owner.testMode) {
            Log.i("TEST", "✅ 一次性初始化成功");
            Log.i("TEST", "响应数据: " + responseJson);
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ge_init_success", true);
        // apply writes to disk asynchronously, but the flag is visible at once to readers of the
        // same prefs.
        editor.apply();

        result.success(Boolean.TRUE);
    }

    @Override
    public final void onFailed(String errorMsg, JSONObject initializeBody) {
        if (owner.testMode) {
            Log.e("TEST", "❌ 一次性初始化失败: ".concat(errorMsg));
            Log.e("TEST", "初始化请求体: " + initializeBody);
        }

        // The success flag is not written on failure, so any earlier true value stays.
        result.error("INITIALIZE_ONCE_FAILED", errorMsg, initializeBody.toString());
    }
}
