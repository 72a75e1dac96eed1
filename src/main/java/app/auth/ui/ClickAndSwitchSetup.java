/*
 * Prepares the one-tap login page: it installs the click listener, adds the "switch_msg" view from
 * createSwitchView(420) on root view 0, and then pushes the shared UI config with a screen
 * orientation.
 */
package app.auth.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;

import app.auth.AuthSdkHolder;
import app.auth.AuthUiClickListener;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;

import java.io.IOException;

public final class ClickAndSwitchSetup extends BaseAuthUiSetup {
    @Override
    public final void configure() throws IOException {

        AuthSdkHolder.authHelper.setUIClickListener(new AuthUiClickListener());

        AuthSdkHolder.authHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(createSwitchView(420))
                .setRootViewId(0)
                .build());

        // API 26 alone gets BEHIND, and every other level is locked to sensor portrait.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        AuthSdkHolder.authHelper.setAuthUIConfig(AuthSdkHolder.uiConfigBuilder.setScreenOrientation(orientation).create());

    }
}
