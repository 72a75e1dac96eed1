/*
 * Applies only the base config and a landscape orientation, with the same API 26 split as the logo
 * setup: the activity requests sensor landscape while the config gets BEHIND.
 */
package app.auth.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;

import app.auth.AuthSdkHolder;

public final class OrientationOnlySetup extends BaseAuthUiSetup {
    @Override
    public final void configure() {
        int orientation;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            AuthSdkHolder.activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }

        applyBaseConfig(orientation);
        // Created after applyBaseConfig so that its builder changes are included.
        AuthSdkHolder.authHelper.setAuthUIConfig(AuthSdkHolder.uiConfigBuilder.setScreenOrientation(orientation).create());
    }

}
