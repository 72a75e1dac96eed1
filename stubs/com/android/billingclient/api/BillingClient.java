// Stand-in for Play Billing's client: it keeps its listener and, unpaid, never calls it by itself.
package com.android.billingclient.api;

import android.content.Context;

public final class BillingClient {
    /** Only a test's own call on it delivers a purchase update. */
    public final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, unlike Play Billing, whose client binds to the Play Store service
     * through it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
