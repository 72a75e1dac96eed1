/*
 * Carries a MethodChannel.Result so that a task run later can answer it.
 */
package app.reply;

import io.flutter.plugin.common.MethodChannel;

/** The Dart call a posted task answers. */
public final class FlutterReply {
    public final MethodChannel.Result result;

    public FlutterReply(MethodChannel.Result result) {
        this.result = result;
    }
}
