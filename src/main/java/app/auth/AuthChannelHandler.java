/*
 * Serves the auth channel's Dart calls, of which only setLoginPage is handled; any other method
 * gets notImplemented. The call's uiType picks one of five BaseAuthUiSetup subclasses, and the
 * optional background path and radius go into a Bundle. AuthSdkHolder.fill then resets the shared
 * SDK state with that Bundle, and only after that does the setup's configure run. Dart gets null
 * on success, or an error code for a bad uiType or a failed configure.
 */
package app.auth;

import android.app.Activity;
import android.os.Bundle;

import app.auth.ui.BaseAuthUiSetup;
import app.auth.ui.ClickAndSwitchSetup;
import app.auth.ui.FullPortLayoutSetup;
import app.auth.ui.LogoAndSwitchSetup;
import app.auth.ui.OrientationOnlySetup;
import app.auth.ui.PageBackgroundSetup;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;

/**
 * Serves the auth channel: setLoginPage fills the holder and runs the login page setup that uiType
 * picks; the page's events come back on the same channel.
 */
public final class AuthChannelHandler implements MethodChannel.MethodCallHandler {
    public final Activity activity;
    public final MethodChannel channel;

    public AuthChannelHandler(Activity activity, MethodChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!call.method.equals("setLoginPage")) {
            result.notImplemented();
            return;
        }
        Integer uiType = call.argument("uiType");
        BaseAuthUiSetup setup;
        // Unboxing a null Integer would throw, so a missing uiType becomes -1 and falls to the
        // default branch; for example, an absent uiType and uiType 7 both answer INVALID_UI_TYPE.
        switch (uiType == null ? -1 : uiType) {
            case 0:
                setup = new ClickAndSwitchSetup();
                break;
            case 1:
                setup = new FullPortLayoutSetup();
                break;
            case 2:
                setup = new LogoAndSwitchSetup();
                break;
            case 3:
                setup = new OrientationOnlySetup();
                break;
            case 4:
                setup = new PageBackgroundSetup();
                break;
            default:
                result.error("INVALID_UI_TYPE", "uiType must be 0 to 4, was " + uiType, null);
                return;
        }
        // Only keys that Dart actually sent are put, so a key missing from options means that
        // argument was not given.
        Bundle options = new Bundle();
        String backgroundPath = call.argument("pageBackgroundPath");
        if (backgroundPath != null) {
            options.putString("pageBackgroundPath", backgroundPath);
        }
        Integer backgroundRadius = call.argument("pageBackgroundRadius");
        if (backgroundRadius != null) {
            options.putInt("pageBackgroundRadius", backgroundRadius);
        }
        // fill has to come before configure, because it creates the helper and builder that the
        // setup works on and points reportEvent at this channel.
        AuthSdkHolder.fill(activity, options, channel);
        try {
            setup.configure();
            result.success(null);
        } catch (IOException e) {
            // Only a checked IOException from configure becomes CONFIGURE_FAILED with its message;
            // the holder stays filled from this request.
            result.error("CONFIGURE_FAILED", e.getMessage(), null);
        }
    }
}
