package app.web;

/**
 * The listener of Alipay's web window; ViewClickDispatcher casts it to the SDK's own listener.
 */
public interface WebWindowListener {
}
