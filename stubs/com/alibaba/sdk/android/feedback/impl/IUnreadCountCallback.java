// Stand-in for the feedback SDK's unread-count callback.
package com.alibaba.sdk.android.feedback.impl;

public interface IUnreadCountCallback {
    void onSuccess(int unreadCount);

    void onError(int code, String message);
}
