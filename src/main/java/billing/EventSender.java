/*
 * Invokes the Dart method named by the event, with the payload string as its only argument, and
 * registers no reply callback.
 */
package billing;

import io.flutter.plugin.common.MethodChannel;

/**
 * Sends billing events to Dart: the event names the Dart method, the payload is its JSON argument.
 */
public final class EventSender {
    public final MethodChannel channel;

    public EventSender(MethodChannel channel) {
        this.channel = channel;
    }

    public void send(String event, String payload) {
        channel.invokeMethod(event, payload);
    }
}
