/*
 * Builds the portrait login page with the "switch_msg" view and, when the options name an asset, a
 * page background with rounded corners. Every change lands on the shared builder before the final
 * create, so a missing or unreadable background leaves the builder's earlier background in place.
 */
package app.auth.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import app.auth.AuthSdkHolder;
import app.graphics.RoundedDrawable;
import app.util.AppUtils;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;

import java.io.IOException;
import java.io.InputStream;

public final class PageBackgroundSetup extends BaseAuthUiSetup {
    @Override
    public final void configure() throws IOException {

        int orientation;

        // Unlike the landscape setups, the activity's own orientation is left alone on API 26.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        applyBaseConfig(orientation);
        AuthSdkHolder.authHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(createSwitchView(420))
                .setRootViewId(0)
                .build());

        // Both a present key and a non-empty path are needed; an empty path skips the background
        // without reporting anything.
        if (AuthSdkHolder.options.containsKey("pageBackgroundPath") && !(AuthSdkHolder.options.getString("pageBackgroundPath").isEmpty())) {
            try {
                Resources res = AuthSdkHolder.context.getResources();

                Bitmap bitmap;
                // The stream is closed as soon as decoding ends, before the drawable is built from
                // the bitmap.
                try (InputStream in = AuthSdkHolder.context.getAssets().open(AuthSdkHolder.options.getString("pageBackgroundPath"))) {
                    bitmap = BitmapFactory.decodeStream(in);
                }

                RoundedDrawable icon = new RoundedDrawable(res, bitmap);
                icon.setCornerRadius(AppUtils.dp2px( AuthSdkHolder.context, AuthSdkHolder.options.getInt("pageBackgroundRadius")));

                AuthSdkHolder.uiConfigBuilder.setPageBackgroundDrawable(icon);
            } catch (IOException e) {
                // A failed open is reported as event 500000 with the exception message, and the
                // page is still configured without the background.
                AuthSdkHolder.reportEvent("500000", "背景处理时出现错误", e.getMessage());
            }
        }

        AuthSdkHolder.authHelper.setAuthUIConfig(AuthSdkHolder.uiConfigBuilder.setScreenOrientation(orientation).create());
    }
}
