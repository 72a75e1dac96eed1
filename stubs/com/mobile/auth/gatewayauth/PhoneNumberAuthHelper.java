// Stand-in for the number-auth SDK's helper: a plain sign-in service that keeps what the login page is given.
package com.mobile.auth.gatewayauth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberAuthHelper {
    public final Map<String, AuthRegisterViewConfig> viewConfigs = new HashMap<>();
    public final List<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<>();
    public AuthUIControlClickListener uiClickListener;
    public AuthUIConfig uiConfig;
    public boolean loginPageQuit;

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        viewConfigs.put(viewId, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        xmlConfigs.add(config);
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        uiConfig = config;
    }

    /**
     * Only records the request; the SDK's call closes its login page.
     */
    public void quitLoginPage() {
        loginPageQuit = true;
    }
}
