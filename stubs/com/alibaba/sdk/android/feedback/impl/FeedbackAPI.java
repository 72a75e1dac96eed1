// Stand-in for Alibaba's feedback SDK: keeps what its calls set (the app's credentials among them); opening the feedback page is recorded.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class FeedbackAPI {
    /** Null until init. */
    public static Application application;
    public static String appKey;
    public static String appSecret;
    public static boolean logEnabled = true;
    public static final Map<String, IPermissionInterrupt> permissionInterrupts = new HashMap<>();
    /** The replies waiting for the user, as the feedback server would count them. */
    public static int unreadCount;
    public static int pagesOpened;

    private FeedbackAPI() {
    }

    public static void init(Application app, String appKey, String appSecret) {
        application = app;
        FeedbackAPI.appKey = appKey;
        FeedbackAPI.appSecret = appSecret;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setPermissionInterrupt(String permissionType, IPermissionInterrupt interrupt) {
        permissionInterrupts.put(permissionType, interrupt);
    }

    public static void openFeedbackActivity() {
        if (application == null) {
            throw new IllegalStateException("FeedbackAPI.init was not called");
        }
        pagesOpened++;
    }

    /** Answers on the main thread later, as the count comes from the server. */
    public static void getFeedbackUnreadCount(IUnreadCountCallback callback) {
        final boolean initialised = application != null;
        final int count = unreadCount;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialised) {
                callback.onSuccess(count);
            } else {
                callback.onError(-1, "FeedbackAPI.init was not called");
            }
        });
    }
}
