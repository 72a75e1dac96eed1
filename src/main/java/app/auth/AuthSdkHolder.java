/*
 * Keeps in static fields the SDK helper, UI config builder, contexts and options that one login
 * request's setup and listeners read, and sends the login page's events to Dart. fill must run
 * before any setup code or reportEvent. Each fill replaces every field, so a new request starts
 * from a fresh helper and builder.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The number-auth SDK state that the login page setups share, filled once per login request.
 */
public final class AuthSdkHolder {
    public static PhoneNumberAuthHelper authHelper;
    public static AuthUIConfig.Builder uiConfigBuilder;
    public static Context context;
    public static Activity activity;
    public static Bundle options;
    // The Dart side of the login page's events.
    private static MethodChannel channel;

    public static void fill(Activity activity, Bundle options, MethodChannel channel) {
        AuthSdkHolder.activity = activity;
        AuthSdkHolder.context = activity.getApplicationContext();
        AuthSdkHolder.options = options;
        AuthSdkHolder.channel = channel;
        authHelper = new PhoneNumberAuthHelper();
        uiConfigBuilder = new AuthUIConfig.Builder();
    }

    /**
     * Sends an onEvent call whose map carries code, msg and data. It always uses the channel
     * stored by the most recent fill.
     */
    public static void reportEvent(String code, String message, String data) {
        Map<String, Object> event = new HashMap<>();
        event.put("code", code);
        event.put("msg", message);
        event.put("data", data);
        channel.invokeMethod("onEvent", event);
    }
}
