// Stand-in for connectivity_plus's ConnectivityBroadcastReceiver: holds the event sink that gets the connectivity list.
package dev.fluttercommunity.plus.connectivity;

import io.flutter.plugin.common.EventChannel;

public class ConnectivityBroadcastReceiver {
    public final EventChannel.EventSink b;

    public ConnectivityBroadcastReceiver(EventChannel.EventSink b) {
        this.b = b;
    }
}
