/*
 * Launches MainActivity under Robolectric and prints the reply to one call on each of the app,
 * gravity, auth, feedback and billing channels. It asserts nothing, so it fails only if launching
 * or a call throws.
 */
package com.ai.writing;

import io.flutter.plugin.common.BinaryMessenger;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches MainActivity under Robolectric and plays the Dart side on each channel.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        BinaryMessenger dart = Robolectric.setupActivity(MainActivity.class).getFlutterEngine().getDartExecutor();
        Map<String, Object> keys = new HashMap<>();
        keys.put("appKey", "key");
        keys.put("appSecret", "secret");
        // A reply prints in the form the other tests assert: "success <value>", "error <code>:
        // <message>" or "notImplemented".
        System.out.println("app getUmengChannel -> " + dart.send("app", "getUmengChannel", null));
        System.out.println("gravity getDeviceInfo -> " + dart.send("gravity", "getDeviceInfo", null));
        Map<String, Object> page = new HashMap<>();
        // uiType 3 is the only argument setLoginPage gets here.
        page.put("uiType", 3);
        System.out.println("auth setLoginPage -> " + dart.send("auth", "setLoginPage", page));
        System.out.println("feedback initFeedback -> " + dart.send("feedback", "initFeedback", keys));
        System.out.println("billing (events only) -> " + dart.send("billing", "getPurchases", null));
    }
}
