// Stand-in for Play Billing's AccountIdentifiers: the obfuscated account and profile ids.
package com.android.billingclient.api;

public final class AccountIdentifiers {
    public String a;
    public String b;
}
