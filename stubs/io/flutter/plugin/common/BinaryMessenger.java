// Stand-in for Flutter's messenger, which is also the Dart side: send plays a Dart call, received keeps what the app invoked.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    public final Map<String, List<MethodCall>> received = new HashMap<>();

    /** Calls method on the named channel as Dart would; the reply may be answered later. */
    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
            return reply;
        }
        try {
            handler.onMethodCall(new MethodCall(method, arguments), reply);
        } catch (RuntimeException e) {
            // Like Flutter, a handler that throws answers an error reply.
            reply.error("error", e.getMessage(), Log.getStackTraceString(e));
        }
        return reply;
    }

    synchronized void toDart(String channel, MethodCall call) {
        List<MethodCall> calls = received.get(channel);
        if (calls == null) {
            calls = new ArrayList<>();
            received.put(channel, calls);
        }
        calls.add(call);
    }
}
