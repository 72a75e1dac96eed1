/*
 * Sets up the login page in landscape with a 30 dp logo and a "switch_other" entry, both on root
 * view 2. The orientation is decided first because applyBaseConfig and the final config both take
 * it, and the config is created last so it carries every builder change made before it.
 */
package app.auth.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.auth.AuthSdkHolder;
import app.callback.IndexedCallback;
import app.util.AppUtils;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;

public final class LogoAndSwitchSetup extends BaseAuthUiSetup {
    @Override
    public final void configure() {

        int orientation;

        // On API 26 the activity itself is forced to sensor landscape while the config gets
        // BEHIND.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            AuthSdkHolder.activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }


        applyBaseConfig(orientation);

        ImageView logoView = new ImageView( AuthSdkHolder.context);
        logoView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The logo is a 30×30 dp square with a 30 dp left margin, and FIT_XY stretches the image
        // to that square whatever its aspect ratio.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(AppUtils.dp2px(AuthSdkHolder.context, 30), AppUtils.dp2px( AuthSdkHolder.context, 30));
        params.setMargins(AppUtils.dp2px( AuthSdkHolder.context, 30), 0, 0, 0);
        logoView.setLayoutParams(params);

        // IndexedCallback(13) is handed to the SDK as this view's custom interface.
        AuthSdkHolder.authHelper.addAuthRegistViewConfig("number_logo", new AuthRegisterViewConfig.Builder()
                .setView(logoView)
                .setRootViewId(2)
                .setCustomInterface(new IndexedCallback(13))
                .build());

        // Registered with no view, under the same root view as the logo.
        AuthSdkHolder.authHelper.addAuthRegistViewConfig("switch_other", new AuthRegisterViewConfig.Builder()
                .setRootViewId(2)
                .setView(null)
                .build());

        AuthSdkHolder.authHelper.setAuthUIConfig(AuthSdkHolder.uiConfigBuilder.setScreenOrientation(orientation).create());
    }
}
