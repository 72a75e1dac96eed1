package app.compat;

/**
 * The listener a CallbackLatch holds beside its latch.
 */
public interface ResultListener {
}
