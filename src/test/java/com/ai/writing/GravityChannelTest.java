/*
 * Plays Dart on the "gravity" channel of the engine that MainActivity starts, and checks the
 * analytics, OAID, device-info and AES methods behind it. call builds an argument map from
 * alternating keys and values, sends it, and pumps the main looper until the reply is done; if it
 * never finishes, the test fails. GravityEngineSDK.setupAndStart returns the one instance kept for
 * an access token, so a test can reach the instance the plug-in started by passing the same token.
 * The init flag and the cached OAID live in the application's "gravity_engine_prefs" shared
 * preferences, where the tests read them.
 */
package com.ai.writing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.gravity.android.GEConfig;
import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.oaid.OaidHelper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.Reply;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GravityChannelTest {
    /**
     * Each test method gets a freshly launched activity and engine.
     */
    private final BinaryMessenger dart = Robolectric.setupActivity(MainActivity.class).getFlutterEngine().getDartExecutor();
    private final Context app = RuntimeEnvironment.getApplication();

    private Reply call(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        // Keys and values must come in pairs; an odd count would index past the array's end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = dart.send("gravity", method, args);
        // The OAID lookup answers from its own thread through the main looper.
        for (int i = 0; i < 300 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // After at most 300 rounds of idling and sleeping 10 ms, about three seconds, an
        // unanswered call fails here, reported under its method name.
        assertTrue(method, reply.done);
        return reply;
    }

    @Test
    public void initializeThenInitializeOnceAnswersOnlyFirstOutcome() {
        // Before initialize there is no SDK, and the call still gets its answer.
        assertEquals("INITIALIZE_ONCE_FAILED", call("initializeOnce", "accessToken", "t0").code);
        // initialize without an accessToken is rejected as INVALID_ARGS.
        assertEquals("INVALID_ARGS", call("initialize").code);
        // A successful initialize answers success with a null value.
        assertEquals("success null", call("initialize", "accessToken", "t1").toString());
        // isTest defaults to true (test logging is on), isDebug to false.
        assertTrue(!ShadowLog.getLogsForTag("TEST").isEmpty());
        // Asking for the same token t1 returns the instance the plug-in started, so its config
        // shows that no mode was set when isDebug was absent.
        assertEquals(null, GravityEngineSDK.setupAndStart(GEConfig.getInstance(app, "t1")).config.mode);
        // With isDebug true, the config for t3 gets DEBUG mode.
        call("initialize", "accessToken", "t3", "isDebug", true);
        assertEquals(GEConfig.ModeEnum.DEBUG, GravityEngineSDK.setupAndStart(GEConfig.getInstance(app, "t3")).config.mode);
        // An empty token makes the SDK's initialize fail, and the error details carry the account
        // id a1.
        Reply failed = call("initializeOnce", "accessToken", "", "accountId", "a1");
        assertEquals("INITIALIZE_ONCE_FAILED", failed.code);
        assertTrue((String) failed.details, ((String) failed.details).contains("a1"));
        // With a good token the call answers true, and the success is remembered under
        // ge_init_success.
        assertEquals(Boolean.TRUE, call("initializeOnce", "accessToken", "t1", "accountId", "a1").value);
        assertTrue(app.getSharedPreferences("gravity_engine_prefs", 0).getBoolean("ge_init_success", false));
        // Already initialized: the empty token never reaches the SDK.
        assertEquals(Boolean.TRUE, call("initializeOnce", "accessToken", "").value);
    }

    @Test
    public void eventsCarrySuperPropertiesAndLoginUntilFlushed() throws Exception {
        // isTest is false here, so no TEST log lines are expected; the last assertion checks that.
        call("initialize", "accessToken", "t2", "isTest", false);
        GravityEngineSDK sdk = GravityEngineSDK.setupAndStart(GEConfig.getInstance(app, "t2"));
        // Each method called without its required argument answers INVALID_ARGS.
        assertEquals("INVALID_ARGS", call("setSuperProperties").code);
        call("setSuperProperties", "properties", Collections.singletonMap("p", 1));
        call("login", "accountId", "u1");
        assertEquals("INVALID_ARGS", call("track").code);
        assertEquals(Boolean.TRUE, call("track", "eventName", "e", "properties", Collections.singletonMap("q", 2)).value);
        // The tracked event merges super property p with the event's own q and carries the login
        // id u1.
        assertEquals("{\"event\":\"e\",\"account_id\":\"u1\",\"properties\":{\"p\":1,\"q\":2}}", sdk.events.get(0).toString());
        assertEquals("INVALID_ARGS", call("enableAutoTrack").code);
        // Unknown type names such as NOPE are dropped, so only APP_START reaches the SDK.
        call("enableAutoTrack", "eventTypes", Arrays.asList("APP_START", "NOPE"));
        assertEquals("[APP_START]", sdk.autoTrack.toString());
        // flush empties the SDK's event queue.
        call("flush");
        assertTrue(sdk.events.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("TEST").isEmpty());
    }

    @Test
    public void oaidComesFromCacheElseFromDeviceOnItsOwnThread() {
        // With no OAID cached, set or available from the device, getOAID fails.
        assertEquals("GET_OAID_FAILED", call("getOAID").code);
        // Once the device reports "dev", getOAID returns it and stores it under cached_oaid.
        OaidHelper.setOaid(app, "dev");
        assertEquals("dev", call("getOAID").value);
        assertEquals("dev", app.getSharedPreferences("gravity_engine_prefs", 0).getString("cached_oaid", null));
        // getOAID reads the cache first, so the value set here, x, wins over the device's dev.
        assertEquals(Boolean.TRUE, call("setOAID", "oaid", "x").value);
        assertEquals("x", call("getOAID").value);
    }

    @Test
    public void deviceInfoAesAndUnknownMethods() {
        // getDeviceInfo answers a map whose platform entry is android.
        assertEquals("android", ((Map) call("getDeviceInfo").value).get("platform"));
        // The same 16-character string serves as key and vector for the round trip below.
        String key = "0123456789abcdef";
        String sealed = (String) call("encryptAES", "data", "hello", "key", key, "vector", key).value;
        assertEquals("hello", call("decryptAES", "data", sealed, "key", key, "vector", key).value);
        // A key of another length gives an empty string, not an error.
        assertEquals("", call("encryptAES", "data", "hello", "key", "short", "vector", key).value);
        // A method name the channel does not know answers notImplemented.
        assertTrue(call("nope").notImplemented);
    }
}
