/*
 * Base of the login page layouts. AuthChannelHandler creates one subclass per request and calls
 * configure only after AuthSdkHolder.fill, so the helpers here act on that request's helper and
 * builder. Subclasses use applyBaseConfig for the click listener and screen orientation, and
 * createSwitchView for a switch entry whose clicks go to ViewClickDispatcher index 1.
 */
package app.auth.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.auth.AuthSdkHolder;
import app.auth.AuthUiClickListener;
import app.util.AppUtils;

import com.ai.writing.R;

import java.io.IOException;

/**
 * One way of laying out the login page on the holder's helper and config builder.
 */
public abstract class BaseAuthUiSetup {
    public abstract void configure() throws IOException;

    /** The config that LogoAndSwitchSetup, OrientationOnlySetup and PageBackgroundSetup share. */
    protected final void applyBaseConfig(int orientation) {
        AuthSdkHolder.authHelper.setUIClickListener(new AuthUiClickListener());
        AuthSdkHolder.uiConfigBuilder.setScreenOrientation(orientation);
    }

    /** The "switch to another way" entry, centred marginTop dp below the top of the page. */
    protected final View createSwitchView(int marginTop) {
        TextView view = new TextView(AuthSdkHolder.context);
        view.setText(R.string.auth_switch);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin is given in dp and converted by AppUtils.dp2px, so it keeps its physical size
        // on any density; for example, 80 dp becomes 240 px at density 3.
        params.setMargins(0, AppUtils.dp2px(AuthSdkHolder.context, marginTop), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setLayoutParams(params);
        view.setOnClickListener(new ViewClickDispatcher(1, this));
        return view;
    }
}
