// Stand-in for Alipay SDK's web window (obfuscated e_2): a back view a and a refresh view c over a web view.
package com.alipay.sdk.m.x;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import app.auth.ui.ViewClickDispatcher;
import app.web.WebWindowListener;

public class e_2 {
    public static final Handler k = new Handler(Looper.getMainLooper());
    public final View a;
    public final View c;
    public WebWindowListener i;
    private final WebView webView;

    public e_2(Context context) {
        a = new ImageView(context);
        c = new ImageView(context);
        webView = new WebView(context);
        // The window's title bar clicks go to the app's dispatcher.
        a.setOnClickListener(new ViewClickDispatcher(2, this));
        c.setOnClickListener(new ViewClickDispatcher(2, this));
    }

    public WebView getWebView() {
        return webView;
    }

    public View getRefreshButton() {
        return c;
    }
}
