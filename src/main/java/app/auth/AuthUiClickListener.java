/*
 * Forwards every click that the SDK reports on its login page controls to Dart through
 * AuthSdkHolder.reportEvent, keeping the SDK's code as the event code and its JSON string as the
 * data.
 */
package app.auth;

import android.content.Context;

import com.mobile.auth.gatewayauth.AuthUIControlClickListener;

/**
 * Passes clicks on the login page's own controls to Dart, with the SDK's code and data.
 */
public final class AuthUiClickListener implements AuthUIControlClickListener {
    @Override
    public final void onClick(String code, Context context, String jsonString) {
        AuthSdkHolder.reportEvent(code, "点击登录页控件", jsonString);
    }
}
