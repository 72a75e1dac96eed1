/*
 * Holds the Context that providers build with.
 */
package provider;

import android.content.Context;

/**
 * The application context a provider builds with.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
