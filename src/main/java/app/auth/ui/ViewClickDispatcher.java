/*
 * Click handler whose kind picks the action: kinds 0 and 1 report their own event code and then
 * close the login page, and every other kind casts target to e_2 and handles clicks from its
 * views.
 */
package app.auth.ui;

import android.view.View;

import app.auth.AuthSdkHolder;
import app.task.IndexedTask;
import app.web.WebWindowListener;

import com.alipay.sdk.m.x.d_2;
import com.alipay.sdk.m.x.e_2;

public final class ViewClickDispatcher implements View.OnClickListener{
    public final int kind;
    public final Object target;

    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                AuthSdkHolder.reportEvent("700000", "点击返回按钮", "");
                AuthSdkHolder.authHelper.quitLoginPage();
                return;
            case 1:
                AuthSdkHolder.reportEvent("700001", "切换到其他方式", "");
                AuthSdkHolder.authHelper.quitLoginPage();
                return;
            default:
                e_2 webWindow = (e_2) target;
                WebWindowListener listener = webWindow.i;
                // With no listener set, the click is ignored and the view stays enabled.
                if (listener != null) {
                    // Block repeated clicks until the delayed task runs
                    view.setEnabled(false);
                    e_2.k.postDelayed(new IndexedTask(4, view), 256L);
                    // Only views a and c have an action; a click on any other view is still
                    // disabled and has the task queued.
                    if (view == webWindow.a) {
                        d_2 callback = (d_2) listener;
                        // Both branches lock the same listener object, so a callback and a reload
                        // never overlap on threads that share that lock.
                        synchronized (callback) {
                            callback.i();
                        }
                    } else if (view == webWindow.c) {
                        synchronized ((d_2) listener) {
                            webWindow.getWebView().reload();
                            // Invisible rather than gone, so the button keeps its space in the layout.
                            webWindow.getRefreshButton().setVisibility(View.INVISIBLE);
                        }
                    }
                }
                return;
        }
    }
}
