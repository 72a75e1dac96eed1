// Stand-in for Alipay SDK's web window listener (obfuscated d_2): i() is the window's back action.
package com.alipay.sdk.m.x;

import app.web.WebWindowListener;

public class d_2 implements WebWindowListener {
    public final e_2 window;
    public boolean closed;

    public d_2(e_2 window) {
        this.window = window;
        window.i = this;
    }

    /** Steps back in the page history, or closes the window when there is none. */
    public void i() {
        if (window.getWebView().canGoBack()) {
            window.getWebView().goBack();
        } else {
            closed = true;
        }
    }
}
