// Stand-in's record of the answer the Dart side gets for one call.
package io.flutter.plugin.common;

public final class Reply implements MethodChannel.Result {
    public volatile boolean done;
    public volatile boolean notImplemented;
    public volatile Object value;
    public volatile String code;
    public volatile String message;
    public volatile Object details;

    /**
     * Repeat answers just overwrite fields; Flutter's reply throws IllegalStateException when
     * submitted twice.
     */
    @Override
    public void success(Object result) {
        value = result;
        done = true;
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        code = errorCode;
        message = errorMessage;
        details = errorDetails;
        done = true;
    }

    @Override
    public void notImplemented() {
        notImplemented = true;
        done = true;
    }

    @Override
    public String toString() {
        if (!done) {
            return "(no reply yet)";
        }
        return notImplemented ? "notImplemented" : code != null ? "error " + code + ": " + message : "success " + value;
    }
}
