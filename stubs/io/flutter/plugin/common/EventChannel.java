// Stand-in for Flutter's EventChannel: only its sink, through which the app streams events to Dart.
package io.flutter.plugin.common;

public final class EventChannel {
    public interface EventSink {
        void success(Object event);
    }
}
