// Stand-in for webview_flutter's JavaScriptChannel: a named channel whose page messages go to the Dart side.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.MethodChannel;

public class JavaScriptChannel {
    private final MethodChannel methodChannel;
    private final String name;

    public JavaScriptChannel(MethodChannel methodChannel, String name) {
        this.methodChannel = methodChannel;
        this.name = name;
    }

    public static void a(JavaScriptChannel channel, String message) {
        channel.methodChannel.invokeMethod(channel.name, message);
    }
}
