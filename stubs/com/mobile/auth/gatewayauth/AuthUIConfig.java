// Stand-in for the number-auth SDK's login page config and its builder.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

/**
 * Keeps only orientation and page background; the SDK's builder offers many more page options.
 */
public class AuthUIConfig {
    public final int screenOrientation;
    public final Drawable pageBackgroundDrawable;

    AuthUIConfig(Builder builder) {
        screenOrientation = builder.screenOrientation;
        pageBackgroundDrawable = builder.pageBackgroundDrawable;
    }

    public static class Builder {
        int screenOrientation;
        Drawable pageBackgroundDrawable;

        public Builder setScreenOrientation(int orientation) {
            screenOrientation = orientation;
            return this;
        }

        public Builder setPageBackgroundDrawable(Drawable drawable) {
            pageBackgroundDrawable = drawable;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
