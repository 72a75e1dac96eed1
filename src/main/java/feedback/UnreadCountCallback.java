/*
 * Turns the SDK's unread-count reply into one answer for the Dart call: the count on success, or
 * an error whose code is the SDK's numeric code as a string.
 */
package feedback;

import com.alibaba.sdk.android.feedback.impl.IUnreadCountCallback;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a getUnreadCount call once the SDK has the count.
 */
public final class UnreadCountCallback implements IUnreadCountCallback {
    public final MethodChannel.Result result;

    public UnreadCountCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void onSuccess(int unreadCount) {
        result.success(unreadCount);
    }

    @Override
    public void onError(int code, String message) {
        result.error(String.valueOf(code), message, null);
    }
}
