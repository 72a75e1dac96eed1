/*
 * On engine attach, opens the billing channel and builds a BillingClient whose purchase updates go
 * to a ChannelHandler over this plug-in. On detach, only the event sender is dropped.
 */
package billing;

import app.bridge.ChannelHandler;

import com.android.billingclient.api.BillingClient;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

/**
 * The billing plug-in. Purchase updates reach Dart through channel, which is null while detached;
 * the client hands them to a ChannelHandler over this plug-in.
 */
public final class BillingPlugin implements FlutterPlugin {
    public EventSender channel;
    public BillingClient billingClient;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new EventSender(new MethodChannel(binding.getBinaryMessenger(), "billing"));
        // The listener is a method reference, so one ChannelHandler is made here and receives
        // every update this client reports.
        billingClient = BillingClient.newBuilder(binding.getApplicationContext()).setListener(new ChannelHandler(3, this)::onPurchasesUpdated).build();
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel = null;
    }
}
