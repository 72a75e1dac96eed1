package com.ai.writing;

import billing.BillingPlugin;

import feedback.FeedbackPlugin;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * The activity Android starts. It registers the app's own channels and plug-ins on the engine.
 */
public class MainActivity extends FlutterActivity {
    // Read by ChannelHandler's kind 0 branch.
    public static int defaultValue;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // REGISTER
        flutterEngine.getPlugins().add(new FeedbackPlugin());
        flutterEngine.getPlugins().add(new BillingPlugin());
    }
}
