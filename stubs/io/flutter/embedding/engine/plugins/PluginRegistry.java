// Stand-in for Flutter's engine plug-in registry: attaches each plug-in to the engine and the activity.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final ActivityPluginBinding activityBinding;

    public PluginRegistry(Activity activity, BinaryMessenger messenger) {
        binding = new FlutterPlugin.FlutterPluginBinding(activity.getApplicationContext(), messenger);
        activityBinding = new ActivityPluginBinding(activity);
    }

    /**
     * Adding the same plug-in twice attaches it twice, where Flutter skips one already registered.
     */
    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    public FlutterPlugin get(Class<? extends FlutterPlugin> type) {
        for (FlutterPlugin plugin : plugins) {
            // Matches subclasses too; Flutter looks a plug-in up by the exact class it was
            // registered under.
            if (type.isInstance(plugin)) {
                return plugin;
            }
        }
        return null;
    }

    public void removeAll() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
