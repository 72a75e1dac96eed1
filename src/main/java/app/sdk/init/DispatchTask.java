/*
 * Runs one of twelve small actions picked by kind: returning a device ad id, swapping registry
 * state, moving registry entries, replying to Flutter results, removing a permission listener,
 * finishing a job and scheduling delayed work. The constructor takes target before kind, unlike
 * the field order. Any kind outside 0 to 10 falls to the default branch, which replies success
 * with arg.
 */
package app.sdk.init;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.H_2;
import androidx.appcompat.app.o_2;
import androidx.appcompat.widget.L_2;

import app.channel.ChannelReply;
import app.os.AsyncHandlers;
import app.permission.PermissionResultHandler;
import app.registry.Registry;
import app.registry.RegistryEntry;
import app.registry.RegistrySource;
import app.registry.RegistryState;
import app.reply.FlutterReply;
import app.runtime.ResultPostTask;
import app.runtime.SourceHolder;

import cn.gravity.android.oaid.OaidHelper;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Random;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchTask(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GravityEngineHelper helper = (GravityEngineHelper) target;
                MethodChannel.Result result = (MethodChannel.Result) arg;
                // The id lookup runs on whichever thread runs this task; the id or any exception
                // is posted to the main looper, so the result is answered there.
                try {
                    String openAdIdentifier = OaidHelper.getOpenAdIdentifier(helper.context);
                    new Handler(Looper.getMainLooper()).post(new ResultPostTask(openAdIdentifier, helper, result));
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new ResultPostTask(helper, e, result, 2));
                }
                return;
            case 1: {
                RegistryEntry holder = (RegistryEntry) target;
                RegistryState next = (RegistryState) arg;
                // The action runs before the state is stored and the listener fires, so if it
                // throws, holder keeps its old state and the listener is not called.
                next.action.run();
                holder.state = next;
                holder.listener.run();
            }
            return;
            case 2: {
                Registry pool = (Registry) target;
                RegistryEntry item = (RegistryEntry) arg;
                synchronized (pool) {
                    // The snapshot is taken before the add, so the loop below notifies the entries
                    // that were already there, and item is notified on its own first.
                    HashSet previous = new HashSet(pool.entries);
                    pool.pending.remove(item);
                    pool.entries.add(item);
                    RegistryState reusable = item.state;
                    SourceHolder reference;
                    // Drop the keyed mapping unless the entry's source is still active
                    if (reusable == null || (reference = reusable.holder) == null || !((RegistrySource) reference.source).isActive()) {
                        RegistryState current = item.state;
                        if ((current != null ? current.getKey() : null) != null) {
                            RegistryState latest = item.state;
                            pool.keyed.remove(latest != null ? latest.getKey() : null);
                        }
                    }

                    // These notifications run while the pool lock is still held.
                    pool.notifyEntry(item);
                    for (RegistryEntry other : (HashSet<RegistryEntry>) previous) {
                        pool.notifyEntry(other);
                    }
                }
            }
            return;
            case 3:
                ((ChannelReply) target).result.success(arg);
                return;
            case 4:
                ((ConnectivityBroadcastReceiver) target).b.success((ArrayList) arg);
                return;
            case 5:
                ((ActivityPluginBinding) target).removeRequestPermissionsResultListener((PermissionResultHandler) arg);
                return;
            case 6: {
                Runnable task = (Runnable) arg;
                H_2 owner = (H_2) target;
                try {
                    task.run();
                } finally {
                    // owner.a() runs even when the task throws, and the exception still
                    // propagates.
                    owner.a();
                }
            }
            return;
            case 7:
                ((JobInfoSchedulerService) target).jobFinished((JobParameters) arg, false);
                return;
            case 8: {
                Handler handler;
                // From API 28 the handler comes from AsyncHandlers.create, and older levels get a
                // plain main-looper Handler.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.create(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                Context context = (Context) arg;
                // Randomized delay between 5000 and 5999 ms
                int jitter = new Random().nextInt(1000);
                handler.postDelayed(new o_2(context, 1), jitter + 5000);
            }
            return;
            case 9:
                JavaScriptChannel.a((JavaScriptChannel) target, (String) arg);
                return;
            case 10:
                ((L_2) target).b((Typeface) arg);
                return;
            // Reached by kind 11 and by any other value, including negatives.
            default:
                ((FlutterReply) target).result.success(arg);
                return;
        }
    }
}
