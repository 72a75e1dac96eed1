/*
 * Drives the billing plug-in that MainActivity registers by calling its client's purchase listener
 * directly, as the billing library would, then reads back the method calls sent to Dart on the
 * "billing" channel. update passes in a response code and a purchase list, and returns every call
 * recorded on that channel so far. json checks a call's method name and parses its string argument
 * as JSON. The tests check how error codes, a null purchase list and each purchase's fields reach
 * Dart.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ai.writing.MainActivity;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingPluginTest {
    /**
     * JUnit builds a new instance for each test method, so every test launches its own activity
     * and engine, and its recorded calls start at index 0.
     */
    private final FlutterEngine engine = Robolectric.setupActivity(MainActivity.class).getFlutterEngine();

    // Plays the billing library through the client of MainActivity's plug-in; returns what Dart got.
    private List<MethodCall> update(int code, List<Purchase> purchases) throws Exception {
        ((BillingPlugin) engine.getPlugins().get(BillingPlugin.class)).billingClient.listener.onPurchasesUpdated(new BillingResult(code, "debug"), purchases);
        // The list is not cleared between updates, so a second update in the same test appends
        // after the first one's calls.
        return engine.getDartExecutor().received.get("billing");
    }

    private static JSONObject json(MethodCall call, String method) throws Exception {
        assertEquals(method, call.method);
        return new JSONObject((String) call.arguments);
    }

    @Test
    public void errorsReachDart() throws Exception {
        // Response code 7 is expected to map to E_ALREADY_OWNED. The JSON keeps the library's code
        // and debug message next to the plug-in's own code and message.
        assertEquals("{\"responseCode\":7,\"debugMessage\":\"debug\",\"code\":\"E_ALREADY_OWNED\",\"message\":\"The item is already owned.\"}",
                json(update(7, null).get(0), "purchase-error").toString());
        // Code 0 means success, yet a null list is still reported as a purchase-error. It is call
        // 1 because the update above already recorded call 0.
        assertEquals("purchases returns null.", json(update(0, null).get(1), "purchase-error").getString("message"));
    }

    @Test
    public void everyPurchaseIsReported() throws Exception {
        // The test expects purchaseState 4 to arrive as purchaseStateAndroid 2, the empty orderId
        // to leave transactionId out, and the absent acknowledged flag to read as true.
        Purchase pending = new Purchase("{\"productId\":\"pro\",\"orderId\":\"\",\"purchaseState\":4}", "sig");
        // With no purchaseState given, the test expects 1. The orderId becomes transactionId, and
        // acknowledged false passes through.
        Purchase bought = new Purchase("{\"productId\":\"year\",\"orderId\":\"GPA.1\",\"acknowledged\":false}", "");
        // Both purchases in one update give one purchase-updated call each, in list order.
        List<MethodCall> calls = update(0, Arrays.asList(pending, bought));
        JSONObject first = json(calls.get(0), "purchase-updated");
        assertFalse(first.has("transactionId"));
        assertEquals(2, first.getInt("purchaseStateAndroid"));
        assertTrue(first.getBoolean("isAcknowledgedAndroid"));

        JSONObject second = json(calls.get(1), "purchase-updated");
        assertEquals("GPA.1", second.getString("transactionId"));
        assertEquals(1, second.getInt("purchaseStateAndroid"));
        assertFalse(second.getBoolean("isAcknowledgedAndroid"));
    }
}
