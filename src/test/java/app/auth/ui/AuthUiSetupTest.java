/*
 * Robolectric tests for the auth channel's setLoginPage call. Each test starts MainActivity, sends
 * setLoginPage with a uiType, and checks the helper configuration left in AuthSdkHolder, the calls
 * sent back to Dart, and the quit codes that clicks report. args is a per-instance map, so each
 * test starts with it empty. AuthSdkHolder is static, which is why unknownUiTypeFillsNothing
 * clears it first.
 */
package app.auth.ui;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import app.auth.AuthSdkHolder;
import app.auth.AuthUiClickListener;
import app.callback.IndexedCallback;
import app.graphics.RoundedDrawable;
import app.util.AppUtils;

import com.ai.writing.MainActivity;
import com.ai.writing.R;
import com.alipay.sdk.m.x.d_2;
import com.alipay.sdk.m.x.e_2;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs under Robolectric so views, drawables, canvases and the main looper work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthUiSetupTest {
    /**
     * Each test instance builds its own activity; the calls the app sends back to Dart are read
     * from dart.received by channel name.
     */
    private final BinaryMessenger dart = Robolectric.setupActivity(MainActivity.class).getFlutterEngine().getDartExecutor();
    /**
     * Kept across setLoginPage calls within a test, so a key stays until removed, as
     * pageBackgroundSetup relies on.
     */
    private final Map<String, Object> args = new HashMap<>();

    // Asks MainActivity's auth channel for the login page of uiType, as Dart does.
    private PhoneNumberAuthHelper setLoginPage(int uiType) {
        args.put("uiType", uiType);
        // The reply must be a success with a null result; otherwise the test fails before the
        // helper is read.
        assertEquals("success null", dart.send("auth", "setLoginPage", args).toString());
        // Returns whatever AuthSdkHolder holds after the call.
        return AuthSdkHolder.authHelper;
    }

    private MethodCall lastEvent() {
        // Needs at least one call on the auth channel; with none, the lookup fails.
        List<MethodCall> events = dart.received.get("auth");
        return events.get(events.size() - 1);
    }

    private void assertQuitAfter(String code, PhoneNumberAuthHelper helper) {
        assertEquals(code, lastEvent().argument("code"));
        assertTrue(helper.loginPageQuit);
        // Reset so the next click in the same test is judged on its own.
        helper.loginPageQuit = false;
    }

    @Test
    public void clickAndSwitchSetup() {
        PhoneNumberAuthHelper helper = setLoginPage(0);
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, helper.uiConfig.screenOrientation);
        // Feeds the click listener a code and JSON data directly and expects both to reach Dart
        // unchanged.
        helper.uiClickListener.onClick("700002", null, "{\"isChecked\":true}");
        assertEquals("700002", lastEvent().argument("code"));
        assertEquals("{\"isChecked\":true}", lastEvent().argument("data"));
        AuthRegisterViewConfig switchView = helper.viewConfigs.get("switch_msg");
        // rootViewId 0 for the switch view here; pageBackgroundSetup expects the same for uiType
        // 4.
        assertEquals(0, switchView.rootViewId);
        switchView.view.performClick();
        assertQuitAfter("700001", helper);
    }

    @Test
    public void fullPortLayoutSetup() {
        PhoneNumberAuthHelper helper = setLoginPage(1);
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, helper.uiConfig.screenOrientation);
        // uiType 1 registers an XML layout instead of single views.
        AuthRegisterXmlConfig xml = helper.xmlConfigs.get(0);
        assertEquals(R.layout.custom_full_port, xml.layoutId);
        // Inflates the layout and calls onViewCreated directly, so the click handlers are attached
        // without a real login page.
        View page = LayoutInflater.from(AuthSdkHolder.context).inflate(xml.layoutId, null);
        xml.delegate.onViewCreated(page);
        page.findViewById(R.id.auth_back).performClick();
        // Back quits with 700000 and switch with 700001, the same code the switch view of uiType 0
        // gives.
        assertQuitAfter("700000", helper);
        page.findViewById(R.id.auth_switch).performClick();
        assertQuitAfter("700001", helper);
    }

    @Test
    public void landscapeSetups() {
        // Types 2 and 3 both use sensor landscape and an AuthUiClickListener.
        PhoneNumberAuthHelper helper = setLoginPage(2);
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, helper.uiConfig.screenOrientation);
        assertTrue(helper.uiClickListener instanceof AuthUiClickListener);
        AuthRegisterViewConfig logo = helper.viewConfigs.get("number_logo");
        assertEquals(2, logo.rootViewId);
        // The expected width is 30 dp converted with dp2px, so the check holds at any screen
        // density.
        assertEquals(AppUtils.dp2px(AuthSdkHolder.context, 30), logo.view.getLayoutParams().width);
        assertEquals(13, ((IndexedCallback) logo.customInterface).index);
        assertEquals(2, helper.viewConfigs.get("switch_other").rootViewId);

        helper = setLoginPage(3);
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, helper.uiConfig.screenOrientation);
        assertTrue(helper.uiClickListener instanceof AuthUiClickListener);
        // Type 3 registers no extra views.
        assertTrue(helper.viewConfigs.isEmpty());
    }

    @Test
    public void pageBackgroundSetup() {
        // Path and radius stay in args for the next call; the path is changed and then removed
        // below.
        args.put("pageBackgroundPath", "auth_background.png");
        args.put("pageBackgroundRadius", 8);
        PhoneNumberAuthHelper helper = setLoginPage(4);
        assertEquals(0, helper.viewConfigs.get("switch_msg").rootViewId);
        RoundedDrawable background = (RoundedDrawable) helper.uiConfig.pageBackgroundDrawable;
        // Bounds are set by hand because nothing lays out the drawable here; the corner radius is
        // then read from the last round rect drawn.
        background.setBounds(0, 0, 100, 200);
        Canvas canvas = new Canvas();
        background.draw(canvas);
        // Radius 8 is given in dp and expected as dp2px(8) pixels, with zero tolerance.
        assertEquals(AppUtils.dp2px(AuthSdkHolder.context, 8), shadowOf(canvas).getLastDrawnRoundRect().rx, 0f);

        args.put("pageBackgroundPath", "missing.png");
        helper = setLoginPage(4);
        // A missing file reports 500000 to Dart, but the page is still set up, only without a
        // background.
        assertEquals("500000", lastEvent().argument("code"));
        assertEquals(SCREEN_ORIENTATION_SENSOR_PORTRAIT, helper.uiConfig.screenOrientation);
        assertNull(helper.uiConfig.pageBackgroundDrawable);

        args.remove("pageBackgroundPath");
        helper = setLoginPage(4);
        assertNull(helper.uiConfig.pageBackgroundDrawable);
        // Only the 500000 event reached Dart in this test, so the successful call and the call
        // without a path sent nothing.
        assertEquals(1, dart.received.get("auth").size());
    }

    @Test
    public void unknownUiTypeFillsNothing() {
        // Cleared first so that the final assertNull shows the rejected call built no helper.
        AuthSdkHolder.authHelper = null;
        args.put("uiType", 5);
        // Valid types run from 0 to 4; 5 comes back as an INVALID_UI_TYPE error reply with the
        // value in its message.
        assertEquals("error INVALID_UI_TYPE: uiType must be 0 to 4, was 5", dart.send("auth", "setLoginPage", args).toString());
        assertNull(AuthSdkHolder.authHelper);
    }

    @Test
    public void webWindowClicks() {
        e_2 window = new e_2(Robolectric.buildActivity(Activity.class).setup().get());
        window.a.performClick();
        // The test expects a to stay enabled after a click made before any d_2 exists.
        assertTrue(window.a.isEnabled());

        d_2 listener = new d_2(window);
        window.a.performClick();
        assertTrue(listener.closed);
        window.c.performClick();
        // The test expects one reload of the web view and a hidden refresh button after clicking
        // c.
        assertEquals(1, shadowOf(window.getWebView()).getReloadInvocations());
        assertEquals(View.INVISIBLE, window.getRefreshButton().getVisibility());
        assertFalse(window.a.isEnabled() || window.c.isEnabled());
        // After 255 ms of main-looper time a must still be disabled, and one more millisecond must
        // enable both, which pins the re-enable delay between 255 and 256 ms.
        ShadowLooper.idleMainLooper(255, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(window.a.isEnabled());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(window.a.isEnabled() && window.c.isEnabled());
    }
}
