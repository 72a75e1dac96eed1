/*
 * Sets up the engine that the app's activity runs. After the parent's setup, it binds the app,
 * gravity and auth method channels to their handlers, then adds the feedback, billing and
 * clipboard plug-ins.
 */
package com.ai.writing;

import app.auth.AuthChannelHandler;
import app.bridge.ChannelHandler;
import app.clipboard.ClipboardPlugin;
import app.sdk.init.GravityEngineHelper;

import billing.BillingPlugin;

import feedback.FeedbackPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The activity Android starts. It registers the app's own channels and plug-ins on the engine.
 */
public class MainActivity extends FlutterActivity {
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        new MethodChannel(flutterEngine.getDartExecutor(), "app").setMethodCallHandler(new ChannelHandler(0, this));
        new MethodChannel(flutterEngine.getDartExecutor(), "gravity").setMethodCallHandler(new ChannelHandler(2, new GravityEngineHelper(getApplicationContext())));
        MethodChannel auth = new MethodChannel(flutterEngine.getDartExecutor(), "auth");
        // The auth handler gets the very channel it is registered on, so login page events go back
        // to Dart on the same channel.
        auth.setMethodCallHandler(new AuthChannelHandler(this, auth));
        flutterEngine.getPlugins().add(new FeedbackPlugin());
        flutterEngine.getPlugins().add(new BillingPlugin());
        flutterEngine.getPlugins().add(new ClipboardPlugin());
    }
}
