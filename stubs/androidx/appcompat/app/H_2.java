// Stand-in for appcompat's serial executor: runs queued tasks one at a time on another executor.
package androidx.appcompat.app;

import app.sdk.init.DispatchTask;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public class H_2 implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public H_2(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable task) {
        // Kind 6 runs the task and then hands on the next one.
        tasks.add(new DispatchTask(this, 6, task));
        if (active == null) {
            a();
        }
    }

    public synchronized void a() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
