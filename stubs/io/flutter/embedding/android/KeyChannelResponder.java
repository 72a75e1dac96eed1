// Stand-in for the Flutter embedding's KeyChannelResponder.
package io.flutter.embedding.android;

public final class KeyChannelResponder {
    /** Hands the framework's answer, whether it handled the key event, to the waiting callback. */
    public static void a(KeyboardManager.Responder.OnKeyEventHandledCallback callback, boolean handled) {
        callback.onKeyEventHandled(handled);
    }
}
