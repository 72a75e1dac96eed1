/*
 * DispatchTask is a Runnable whose int kind picks what it does with its target and argument. Kind
 * 1 installs a registry state after running its action, and kind 2 moves a pending entry into a
 * registry. Other kinds hand a value to a reply, receiver or JS channel, remove a permission
 * listener, finish a job, post a delayed task or apply a typeface. The told counter, bumped by
 * tell, counts listener notifications across one test.
 */
package app.sdk.init;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.appcompat.app.H_2;
import androidx.appcompat.widget.L_2;

import app.channel.ChannelReply;
import app.permission.PermissionResultHandler;
import app.registry.Registry;
import app.registry.RegistryEntry;
import app.registry.RegistrySource;
import app.registry.RegistryState;
import app.reply.FlutterReply;
import app.runtime.SourceHolder;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.Reply;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskKindsTest {
    private final int[] told = new int[1];
    private final Runnable tell = () -> told[0]++;

    /**
     * Builds a state with a no-op action, a source reporting the given active flag, and the given
     * key.
     */
    private static RegistryState state(boolean active, Object key) {
        return new RegistryState(() -> { }, new SourceHolder((RegistrySource) () -> active), key);
    }

    @Test
    public void kind1InstallsStateAfterItsActionAndTellsListener() {
        RegistryState old = state(true, null);
        RegistryEntry entry = new RegistryEntry(old, tell);
        Runnable fails = () -> { throw new IllegalStateException(); };
        try {
            // The action's exception escapes run(), and the asserts show the entry keeps its old
            // state and the listener is not told.
            new DispatchTask(entry, 1, new RegistryState(fails, null, null)).run();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertSame(old, entry.state);
        assertEquals(0, told[0]);
        RegistryState next = state(true, "k");
        new DispatchTask(entry, 1, next).run();
        assertSame(next, entry.state);
        assertEquals(1, told[0]);
    }

    @Test
    public void kind2AddsPendingEntryAndDropsKeyOfInactiveSource() {
        Registry pool = new Registry();
        // An entry already in the pool, so the notification counts include it.
        pool.entries.add(new RegistryEntry(null, tell));
        RegistryEntry live = new RegistryEntry(state(true, "live"), tell);
        RegistryEntry dead = new RegistryEntry(state(false, "dead"), tell);
        for (RegistryEntry e : Arrays.asList(live, dead)) {
            pool.pending.add(e);
            pool.keyed.put(e.state.getKey(), e);
        }
        // The counts fit each run notifying every entry after adding the pending one: two entries
        // give 2, then three give 3 more, for 5.
        new DispatchTask(pool, 2, live).run();
        assertEquals(2, told[0]);
        new DispatchTask(pool, 2, dead).run();
        assertEquals(5, told[0]);
        assertTrue(pool.pending.isEmpty());
        assertEquals(3, pool.entries.size());
        assertSame(live, pool.keyed.get("live"));
        // The dead entry's source reports inactive, so its key is removed while the live key
        // stays.
        assertNull(pool.keyed.get("dead"));
    }

    @Test
    public void kinds3And4And9AndDefaultPassArgumentOn() {
        Reply a = new Reply();
        Reply b = new Reply();
        new DispatchTask(new ChannelReply(a), 3, "a").run();
        // Kind 11 has no case of its own, and the argument still reaches the reply unchanged.
        new DispatchTask(new FlutterReply(b), 11, 2).run();
        assertEquals("a", a.value);
        assertEquals(2, b.value);
        List<Object> events = new ArrayList<>();
        ArrayList<String> wifi = new ArrayList<>(Arrays.asList("wifi"));
        // Kind 4 hands the list to the receiver's listener as a single event.
        new DispatchTask(new ConnectivityBroadcastReceiver(events::add), 4, wifi).run();
        assertEquals(Arrays.asList(wifi), events);
        BinaryMessenger dart = new BinaryMessenger();
        // Kind 9 sends on the method channel, with the channel name as the method and the message
        // as the arguments.
        new DispatchTask(new JavaScriptChannel(new MethodChannel(dart, "js"), "Toaster"), 9, "hi").run();
        assertEquals("Toaster", dart.received.get("js").get(0).method);
        assertEquals("hi", dart.received.get("js").get(0).arguments);
    }

    @Test
    public void kind5RemovesPermissionListener() {
        ActivityPluginBinding binding = new ActivityPluginBinding(Robolectric.setupActivity(Activity.class));
        PermissionResultHandler handler = new PermissionResultHandler(1, new Reply());
        binding.addRequestPermissionsResultListener(handler);
        // Kind 5 removes the handler from the binding's permission listeners.
        new DispatchTask(binding, 5, handler).run();
        assertTrue(binding.permissionListeners.isEmpty());
    }

    @Test
    public void kind6HandsOnNextTaskEvenWhenTaskThrows() {
        List<Runnable> handed = new ArrayList<>();
        // The executor hands one task at a time to the sink: the second is handed only after the
        // first has run.
        H_2 serial = new H_2(handed::add);
        serial.execute(() -> { throw new IllegalStateException(); });
        serial.execute(tell);
        assertEquals(1, handed.size());
        try {
            // The first task throws, yet the next task is still handed on, as the second element
            // shows.
            handed.get(0).run();
            fail();
        } catch (IllegalStateException expected) {
        }
        handed.get(1).run();
        assertEquals(1, told[0]);
    }

    @Test
    public void kind7FinishesJobWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        // Kind 7 finishes the service's job and does not ask for a reschedule.
        new DispatchTask(service, 7, null).run();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void kind8PostsTaskFiveToSixSecondsLater() {
        long now = SystemClock.uptimeMillis();
        // Kind 8 posts onto the main looper with a delay of 5,000 to 5,999 ms.
        new DispatchTask(null, 8, RuntimeEnvironment.getApplication()).run();
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - now;
        assertTrue(delay >= 5000 && delay <= 5999);
    }

    @Test
    public void kind10AppliesTypeface() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Kind 10 sets the argument as the typeface of the view wrapped by L_2.
        new DispatchTask(new L_2(view), 10, Typeface.MONOSPACE).run();
        assertSame(Typeface.MONOSPACE, view.getTypeface());
    }
}
