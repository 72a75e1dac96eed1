/*
 * Keeps the application from the engine binding and serves the feedback channel with a
 * ChannelHandler over this plug-in while attached.
 */
package feedback;

import app.bridge.ChannelHandler;

import android.app.Application;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * The feedback plug-in: ChannelHandler kind 1 serves its channel and hands application to the SDK.
 */
public final class FeedbackPlugin implements FlutterPlugin {
    public Application application;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        application = (Application) binding.getApplicationContext();
        new MethodChannel(binding.getBinaryMessenger(), "feedback").setMethodCallHandler(new ChannelHandler(1, this));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Handlers are registered by channel name on the messenger, so a fresh channel with the
        // same name clears the handler set on attach.
        new MethodChannel(binding.getBinaryMessenger(), "feedback").setMethodCallHandler(null);
    }
}
