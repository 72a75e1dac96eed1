// Stand-in for a Play Billing internal type that SdkUtils.checkNullCast takes.
package com.google.android.gms.internal.play_billing;

public class X_2 {
}
