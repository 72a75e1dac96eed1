/*
 * TypedPref reads and writes one SharedPreferences value whose Java type is chosen by an int kind,
 * and each kind has its own fallback for an absent key. Kind 8 uses the constructor without a key
 * and stores under "loginID". JSON values are parsed on read, and a malformed string keeps the
 * last good value. Preferences arrive through a Future, which the helper completes before use.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypedPrefTest {
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);

    private TypedPref pref(String key, int kind) {
        // Running the task right away completes the future, so reads never block.
        FutureTask<SharedPreferences> task = new FutureTask<>(() -> prefs);
        task.run();
        // Kind 8 takes no key and no kind; every other kind passes both.
        return kind == 8 ? new TypedPref(task) : new TypedPref(task, key, kind);
    }

    @Test
    public void absentKeysTakeEachKindsFallback() {
        assertEquals(true, pref("a", 2).get());
        assertEquals(20, pref("a", 3).get());
        assertEquals(15000, pref("a", 4).get());
        assertEquals("", pref("a", 13).get());
        // Reading an absent JSON key also writes the fallback "{}" back to the preferences.
        assertEquals("{}", pref("j", 15).get().toString());
        assertEquals("{}", prefs.getString("j", null));
        assertNull(pref(null, 8).get());
    }

    @Test
    public void eachKindSavesAndLoadsItsType() throws Exception {
        // Each pair is a kind and a value of the type that kind stores.
        Object[][] cases = {{1, true}, {2, false}, {3, 7}, {4, 9}, {7, 5L}, {10, true}, {11, true},
                {12, true}, {13, "s"}, {8, "user-1"}};
        for (Object[] c : cases) {
            pref("k" + c[0], (Integer) c[0]).set(c[1]);
            assertEquals(c[1], pref("k" + c[0], (Integer) c[0]).get());
        }
        // The key-less kind 8 is stored under "loginID".
        assertEquals("user-1", prefs.getString("loginID", null));
        pref("j", 15).set(new JSONObject().put("a", 1));
        TypedPref json = pref("j", 15);
        assertEquals("{\"a\":1}", json.get().toString());
        // Malformed JSON leaves the value read before.
        prefs.edit().putString("j", "{bad").commit();
        // load rereads from the given preferences; the parse failure leaves value at the last good
        // JSON.
        json.load(prefs);
        assertEquals("{\"a\":1}", json.value.toString());
    }
}
