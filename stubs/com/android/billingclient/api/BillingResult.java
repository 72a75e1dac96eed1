// Stand-in for Play Billing's BillingResult: a response code and its debug message.
package com.android.billingclient.api;

public final class BillingResult {
    public final int b;
    public final String c;

    public BillingResult(int b, String c) {
        this.b = b;
        this.c = c;
    }
}
