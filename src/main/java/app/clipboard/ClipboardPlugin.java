/*
 * Creates the clipboard handler each time the engine attaches, and gives it the activity binding
 * only between activity attach and detach. The activity callbacks read handler, so they depend on
 * onAttachedToEngine having run first. While no activity is bound, second is null.
 */
package app.clipboard;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

/**
 * The clipboard plug-in. Its handler works on the application context and reads the activity
 * binding from second while the plug-in is attached to an activity.
 */
public final class ClipboardPlugin implements FlutterPlugin, ActivityAware {
    public ClipboardHandler handler;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // The Object constructor: the Context one makes the secure-storage key, which the
        // clipboard does not need.
        handler = new ClipboardHandler((Object) binding.getApplicationContext());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Cleared so that the next engine attach builds a new handler.
        handler = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        handler.second = binding;
    }

    @Override
    public void onDetachedFromActivity() {
        handler.second = null;
    }
}
