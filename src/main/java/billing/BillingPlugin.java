package billing;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * The billing plug-in. Purchase updates reach Dart through channel, which is null while detached.
 */
public final class BillingPlugin implements FlutterPlugin {
    public EventSender channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new EventSender(new MethodChannel(binding.getBinaryMessenger(), "billing"));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel = null;
    }
}
