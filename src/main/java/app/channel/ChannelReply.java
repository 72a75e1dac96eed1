/*
 * Holds a MethodChannel.Result so that a task run later can answer the call it came from.
 */
package app.channel;

import io.flutter.plugin.common.MethodChannel;

/** The Dart call a posted task answers on a channel. */
public final class ChannelReply {
    public final MethodChannel.Result result;

    public ChannelReply(MethodChannel.Result result) {
        this.result = result;
    }
}
