/*
 * Swaps the login page for the app's "custom_full_port" XML layout and applies the orientation;
 * the layout is looked up by name at run time, so it must exist in the app's resources.
 */
package app.auth.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.auth.AuthSdkHolder;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;

public final class FullPortLayoutSetup extends BaseAuthUiSetup {
    @Override
    public final void configure() {

        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // getIdentifier returns 0 when the package has no layout of that name, and inflating 0
        // then throws before anything is registered.
        int layoutResId = AuthSdkHolder.context.getResources().getIdentifier("custom_full_port", "layout", AuthSdkHolder.context.getPackageName());

        LayoutInflater.from(AuthSdkHolder.context).inflate(layoutResId, new RelativeLayout(AuthSdkHolder.context), false);

        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig.Builder().setLayout(layoutResId, new LayoutViewDelegate(this, 1)).build();

        AuthSdkHolder.authHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);
        AuthSdkHolder.authHelper.setAuthUIConfig(AuthSdkHolder.uiConfigBuilder.setScreenOrientation(orientation).create());

    }
}
