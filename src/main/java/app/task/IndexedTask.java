/*
 * A Runnable whose kind picks the work; only kind 4 does anything, casting target to a View and
 * enabling it.
 */
package app.task;

import android.view.View;

/**
 * Delayed work selected by kind; 4 enables the target view again after a click blocked it.
 */
public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any other kind returns without effect.
        switch (kind) {
            case 4:
                ((View) target).setEnabled(true);
                return;
        }
    }
}
