/*
 * Holds a ResultListener and a CountDownLatch together in two public final fields set once by the
 * constructor.
 */
package app.compat;

import java.util.concurrent.CountDownLatch;

public final class CallbackLatch {
    public final ResultListener callback;
    public final CountDownLatch latch;
    public CallbackLatch(ResultListener callback, CountDownLatch latch) {
        this.callback = callback;
        this.latch = latch;
    }
}
