/*
 * Drives the "feedback" channel of MainActivity's engine against the static state of FeedbackAPI
 * in one ordered test, so each step sees what the earlier steps left behind. call sends appKey
 * "key" with the given appSecret and isDebugMode, and returns the reply's string form. Order
 * matters: a failed init must leave the SDK unset, openFeedback must fail before any init, and the
 * permission hook and page count are read only after a successful init.
 */
package feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.ai.writing.MainActivity;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.Reply;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackPluginTest {
    private final BinaryMessenger dart = Robolectric.setupActivity(MainActivity.class).getFlutterEngine().getDartExecutor();

    private String call(String method, String appSecret, Boolean debug) {
        Map<String, Object> args = new HashMap<>();
        args.put("appKey", "key");
        args.put("appSecret", appSecret);
        args.put("isDebugMode", debug);
        return dart.send("feedback", method, args).toString();
    }

    @Test
    public void feedbackJobs() {
        // The SDK's state is static: start uninitialised.
        FeedbackAPI.application = null;
        FeedbackAPI.logEnabled = true;
        // A null appSecret is rejected as INVALID_ARGUMENTS before the SDK is touched, so
        // application stays null.
        assertEquals("error INVALID_ARGUMENTS: AppKey or AppSecret is null.", call("initFeedback", null, true));
        assertNull(FeedbackAPI.application);
        assertTrue(call("openFeedback", null, null).startsWith("error"));

        call("initFeedback", "secret", true);
        assertTrue(FeedbackAPI.logEnabled);
        // A second init also answers success, and a null isDebugMode turns logging off.
        assertEquals("success null", call("initFeedback", "secret", null));
        assertFalse(FeedbackAPI.logEnabled);
        // The SDK receives the application context, not the activity.
        assertSame(RuntimeEnvironment.getApplication(), FeedbackAPI.application);
        assertEquals("key", FeedbackAPI.appKey);
        assertEquals("secret", FeedbackAPI.appSecret);
        // The page uses the camera only once the app holds that permission.
        assertTrue(FeedbackAPI.permissionInterrupts.get("camera").onInterrupt());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the camera permission is granted, the hook returns false and no longer interrupts.
        assertFalse(FeedbackAPI.permissionInterrupts.get("camera").onInterrupt());

        // The count is compared with its value before the call, since the static state outlives
        // other tests.
        int opened = FeedbackAPI.pagesOpened;
        assertEquals("success null", call("openFeedback", null, null));
        assertEquals(opened + 1, FeedbackAPI.pagesOpened);

        FeedbackAPI.unreadCount = 3;
        // getUnreadCount answers only once the main looper runs, so the reply stays pending until
        // idle().
        Reply count = dart.send("feedback", "getUnreadCount", null);
        assertFalse(count.done);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count.value);

        // closeFeedback is not served by the channel.
        assertEquals("notImplemented", call("closeFeedback", null, null));
    }
}
