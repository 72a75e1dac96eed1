/*
 * Receives clicks on views added to the login page and keeps the index it was made with; onClick
 * does nothing for any index.
 */
package app.callback;

import android.content.Context;

import com.mobile.auth.gatewayauth.CustomInterface;

/**
 * Click callback of a view added to the login page; index says which view (13: the number logo).
 */
public final class IndexedCallback implements CustomInterface {
    public final int index;

    public IndexedCallback(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(Context context) {
        // The logo (13) is only shown: its click does nothing.
    }
}
